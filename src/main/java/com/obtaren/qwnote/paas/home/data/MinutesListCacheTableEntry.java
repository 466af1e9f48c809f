/*
 * Maps one cached minutes list page to a row of tb_minutes_list_cache, holding the query's cache
 * key, the payload text and the time of the last write. DatabaseMinutesListCacheStore binds these
 * fields into its REPLACE statement and reads payload back by column name.
 */
package com.obtaren.qwnote.paas.home.data;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

@DBTable(name = "tb_minutes_list_cache")
public final class MinutesListCacheTableEntry extends BaseTableEntry {
    private static final String TABLE_NAME = "tb_minutes_list_cache";
    /**
     * The unique index allows at most one row per key, which is what lets writes replace an
     * existing row.
     */
    @DBColumn(name = "cacheKey", nullable = false, sort = 1, uniqueIndexName = "idx_minutes_list_cache_key:1")
    public String cacheKey;
    @DBColumn(name = "payload", nullable = false, sort = 2)
    public String payload;
    @DBColumn(name = "updatedAt", sort = 3)
    public long updatedAt;

    public static final class ColumnName {
        public static final String CACHE_KEY = "cacheKey";
        public static final String PAYLOAD = "payload";
        public static final String UPDATED_AT = "updatedAt";

        private ColumnName() {
        }
    }

    public static String getTableName() {
        return TABLE_NAME;
    }
}
