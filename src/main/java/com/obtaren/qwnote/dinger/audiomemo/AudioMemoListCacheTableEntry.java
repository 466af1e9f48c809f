/*
 * Maps one row of the tb_audio_memo_list_cache table through BaseTableEntry column annotations: a
 * cache key, a non-null payload string and an updatedAt long. ColumnName holds the same column
 * names as constants, and getTableName returns the annotated table name.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

@DBTable(name = "tb_audio_memo_list_cache")
public final class AudioMemoListCacheTableEntry extends BaseTableEntry {
    private static final String TABLE_NAME = "tb_audio_memo_list_cache";

    /**
     * The unique index allows one row per key, so each cache key holds at most one payload.
     */
    @DBColumn(name = "cacheKey", nullable = false, sort = 1, uniqueIndexName = "idx_audio_memo_list_cache_key:1")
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
