/*
 * Describes one full-text table for a database: version and name strings, a priority, a biz type,
 * sharding prefix and rule strings, and a list of NestFtsColumn entries. NestDBInfo lists these in
 * its ftsTables field next to its ordinary tables. Values are filled through fields or the full
 * constructor and read back unchanged by the getters. Nothing here validates them or links the
 * sharding prefix and rule to tableName.
 */
package com.dingtalk.nest.db;

import java.util.ArrayList;

/*
 * FTS Table
*/
public final class NestFtsTable {

    //Table Version
    public String tableVersion = null;

    //table priority
    public int tablePriority = 100;

    //biz type
    public String bizType = null;

    //shardingTable Prefix
    public String shardingTablePrefix = null;

    //shardingTable Rule
    public String shardingTableRule = null;

    //columns Array
    public ArrayList<NestFtsColumn> columns = null;

    //table name
    public String tableName = null;

    /**
     * Only tablePriority gets a value, 100, matching its field initializer; every string and the
     * column list stay null. The full constructor accepts any int priority, including 0 or
     * negatives, without checking.
     */
    public NestFtsTable () {
        super();
        this.tablePriority = 100;
    }
    
    public NestFtsTable (String tableVersion, int tablePriority, String bizType, String shardingTablePrefix, String shardingTableRule, ArrayList<NestFtsColumn> columns, String tableName) {
        super();
        this.tableVersion = tableVersion;
        this.tablePriority = tablePriority;
        this.bizType = bizType;
        this.shardingTablePrefix = shardingTablePrefix;
        this.shardingTableRule = shardingTableRule;
        // The column list is stored by reference, so edits to the caller's list after construction
        // also change this table's columns.
        this.columns = columns;
        this.tableName = tableName;
    }

    public String getBizType() {
        return bizType;
    }

    public ArrayList<NestFtsColumn> getColumns() {
        return columns;
    }

    public String getShardingTablePrefix() {
        return shardingTablePrefix;
    }

    public String getShardingTableRule() {
        return shardingTableRule;
    }

    public String getTableName() {
        return tableName;
    }

    public int getTablePriority() {
        return tablePriority;
    }

    public String getTableVersion() {
        return tableVersion;
    }

    @Override
    public String toString() {
        // Nested columns print through their own toString inside ArrayList brackets, and a null
        // column list prints as null.
        StringBuilder stringBuilder = new StringBuilder(64);
        stringBuilder.append("NestFtsTable");
        stringBuilder.append("{");
        stringBuilder.append("tableVersion");
        stringBuilder.append("=");
        stringBuilder.append(tableVersion);
        stringBuilder.append(",");
        stringBuilder.append("tablePriority");
        stringBuilder.append("=");
        stringBuilder.append(tablePriority);
        stringBuilder.append(",");
        stringBuilder.append("bizType");
        stringBuilder.append("=");
        stringBuilder.append(bizType);
        stringBuilder.append(",");
        stringBuilder.append("shardingTablePrefix");
        stringBuilder.append("=");
        stringBuilder.append(shardingTablePrefix);
        stringBuilder.append(",");
        stringBuilder.append("shardingTableRule");
        stringBuilder.append("=");
        stringBuilder.append(shardingTableRule);
        stringBuilder.append(",");
        stringBuilder.append("columns");
        stringBuilder.append("=");
        stringBuilder.append(columns);
        stringBuilder.append(",");
        stringBuilder.append("tableName");
        stringBuilder.append("=");
        stringBuilder.append(tableName);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
