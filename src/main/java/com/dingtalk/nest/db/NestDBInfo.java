/*
 * Describes one database to open: its name, the ordinary tables and full-text tables it should
 * hold, a reader count, an FTS switch and a file suffix. NestDBConfig holds a list of these, and
 * each one in turn lists NestDBTable and NestFtsTable entries. toString walks this nesting by
 * printing each list through its elements' toString.
 */
package com.dingtalk.nest.db;

import java.util.ArrayList;

/*
 * DB Info
*/
public final class NestDBInfo {

    //db name
    public String dbName = null;

    //db tables
    public ArrayList<NestDBTable> tables = null;

    //fts tables
    public ArrayList<NestFtsTable> ftsTables = null;

    //concurrent reader count
    public int readerCount = 0;

    // whether fts is enabled
    public boolean enableFts = false;

    //dbFileSuffix
    public String dbFileSuffix = null;

    /**
     * Leaves readerCount at 0 and enableFts false; dbName, both table lists and dbFileSuffix stay
     * null until assigned.
     */
    public NestDBInfo () {
        super();
        this.readerCount = 0;
        this.enableFts = false;
    }
    
    public NestDBInfo (String dbName, ArrayList<NestDBTable> tables, ArrayList<NestFtsTable> ftsTables, int readerCount, boolean enableFts, String dbFileSuffix) {
        super();
        this.dbName = dbName;
        // tables and ftsTables are separate lists. enableFts is stored alongside them, and nothing
        // in this class checks the flag against whether ftsTables is empty.
        this.tables = tables;
        this.ftsTables = ftsTables;
        // readerCount is stored as given with no range check, so zero or negative values pass
        // through unchanged.
        this.readerCount = readerCount;
        this.enableFts = enableFts;
        this.dbFileSuffix = dbFileSuffix;
    }

    public String getDbFileSuffix() {
        return dbFileSuffix;
    }

    public String getDbName() {
        return dbName;
    }

    public boolean isEnableFts() {
        return enableFts;
    }

    public ArrayList<NestFtsTable> getFtsTables() {
        return ftsTables;
    }

    public int getReaderCount() {
        return readerCount;
    }

    public ArrayList<NestDBTable> getTables() {
        return tables;
    }

    @Override
    public String toString() {
        // With nested tables, columns and indexes the result can be long; the 64-character
        // starting capacity simply grows.
        StringBuilder stringBuilder = new StringBuilder(64);
        stringBuilder.append("NestDBInfo");
        stringBuilder.append("{");
        stringBuilder.append("dbName");
        stringBuilder.append("=");
        stringBuilder.append(dbName);
        stringBuilder.append(",");
        stringBuilder.append("tables");
        stringBuilder.append("=");
        stringBuilder.append(tables);
        stringBuilder.append(",");
        stringBuilder.append("ftsTables");
        stringBuilder.append("=");
        stringBuilder.append(ftsTables);
        stringBuilder.append(",");
        stringBuilder.append("readerCount");
        stringBuilder.append("=");
        stringBuilder.append(readerCount);
        stringBuilder.append(",");
        stringBuilder.append("enableFts");
        stringBuilder.append("=");
        stringBuilder.append(enableFts);
        stringBuilder.append(",");
        stringBuilder.append("dbFileSuffix");
        stringBuilder.append("=");
        stringBuilder.append(dbFileSuffix);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
