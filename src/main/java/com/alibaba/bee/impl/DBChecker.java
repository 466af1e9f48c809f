/*
 * Keeps a per-database cache of which tables exist and whether their columns match a TableEntry
 * type, creating missing tables and appending missing columns on demand through DBAdapter. Each
 * table is keyed as "name@dbName" and maps to an AtomicInteger status that moves from 0 (not
 * found) or 1 (found in sqlite_master) to 2 (structure checked). The first lookup in a database
 * scans sqlite_master once and seeds every table found with status 1; later lookups read the map.
 * checkAndAlterTable repairs the schema, queryCheckTable and hasTable only report, and
 * checkDropTable and resetTableStatus drop cached state so it is rebuilt.
 */
package com.alibaba.bee.impl;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.bee.DBConfigUtils;
import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.ExceptionUtils;
import com.alibaba.bee.impl.table.ColumnType;
import com.alibaba.bee.impl.table.TableEntry;
import com.alibaba.bee.impl.table.TableInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DBChecker {


    private static final String TAG = "DBChecker";
    //sqlite master
    private static final String MASTER_SQL = "SELECT name FROM sqlite_master WHERE type='table'";
    //check sql
    private static final String SQL_ONE_PREFIX = "SELECT * FROM ";
    private static final String SQL_ONE_SUFFIX = " LIMIT 0, 1";

    /**
     * The order of these values matters: queryCheckTable treats any checkColumn result above
     * CHECKED_NOT_EXIST as usable.
     */
    private static final int CHECKED_NOT_EXIST = 0;
    private static final int CHECKED_EXIST = 1;
    private static final int CHECKED_STRUCT = 2;

    private DBAdapter mAdapter = null;
    //表名@dbName --  checkStatus, 0:not exist, 1: only table exist, 2: table struct
    private ConcurrentHashMap<String, AtomicInteger> tableMap = new ConcurrentHashMap<String, AtomicInteger>();
    // dbName -- true
    private ConcurrentHashMap<String, Boolean> dbCheckMap = new ConcurrentHashMap<String, Boolean>();

    public DBChecker(DBAdapter adapter) {
        super();
        mAdapter = adapter;
    }

    /**
     * 检查表结构中的新增字段
     *
     * @param dbName
     * @param tableType
     * @param tableName
     * @param status
     * @return
     */
    private int checkColumn(final String dbName, Class<? extends TableEntry> tableType, String tableName
            , AtomicInteger status) {
        // Compares the live column count, read from a one-row SELECT, with the count in the type's
        // TableInfo and adds only the trailing columns the table lacks, so it assumes new fields
        // come last in getColumnTypes. Returns CHECKED_EXIST when nothing is missing,
        // CHECKED_STRUCT after a committed ALTER, and CHECKED_NOT_EXIST on any failure; it never
        // writes status itself, callers do.
        Log.v(TAG, "check table column " + tableName);
        TableInfo<?> tableInfo = DatabaseUtils.getTableInfo(tableType);
        Cursor cursor = mAdapter.queryRaw(dbName, null, getFirstSql(tableName), null);
        int result = 0;

        try {
            String[] columnNames = cursor.getColumnNames();

            ColumnType[] columnTypes = tableInfo.getColumnTypes();
            // Equal or fewer declared columns counts as up to date; removed or renamed columns are
            // never detected here.
            if (columnNames == null || columnTypes == null || columnTypes.length <= columnNames.length) {
                result = CHECKED_EXIST;
                return result;
            }

            Log.v(TAG, "exec add table column " + tableName);
            mAdapter.beginTransaction(dbName);
            try {
                //exec alter table
                if (status.get() == CHECKED_EXIST) {

                    // Example: a table with 3 columns and a type with 5 gets ALTER statements for
                    // columnTypes[3] and columnTypes[4] only.
                    for (int i = columnNames.length; i < columnTypes.length; i++) {
                        ColumnType type = columnTypes[i];
                        String sql = DatabaseUtils.getAddColumnStatement(tableName, type);
                        if (sql != null) {
                            mAdapter.execRaw(dbName, sql);
                        }
                    }

                }
                mAdapter.setTransactionSuccessful(dbName);
                result = CHECKED_STRUCT;
            } catch (Exception e) {
                result = CHECKED_NOT_EXIST;
                //some other exec, rollback it
                Log.w(TAG, "exec add table column failed", e);
            } finally {
                // Always ended, so a failed ALTER is rolled back; onAlter is reported only after a
                // successful commit.
                mAdapter.endTransaction(dbName);
            }
            if (result == CHECKED_STRUCT) {
                mAdapter.onAlter(dbName, tableName);
            }


        } catch (Exception e) {
            // A null cursor also lands here, because getColumnNames is called on it, and yields
            // CHECKED_NOT_EXIST.
            result = CHECKED_NOT_EXIST;
            Log.w(TAG, "exec add table column, query table failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Runs CREATE TABLE and its CREATE INDEX statements in one transaction, but only while status
     * is still CHECKED_NOT_EXIST; if it has already moved on, the empty transaction still commits
     * and true is returned. On success status becomes CHECKED_STRUCT inside the transaction and
     * onCreate is reported after it ends; any failure rolls back and returns false.
     */
    private boolean createTable(String dbName, Class<? extends TableEntry> tableType, String tableName
            , AtomicInteger status) {

        boolean createSuccess = false;
        String tableSql = DatabaseUtils.getCreateTableStatement(tableType, tableName);
        List<String> indexSqls = DatabaseUtils.getCreateIndexStatements(tableType, tableName);
        //exec create table
        mAdapter.beginTransaction(dbName);
        try {
            if (status.get() == CHECKED_NOT_EXIST) {
                //create table
                mAdapter.execRaw(dbName, tableSql);
                //create index
                for (String sql : indexSqls) {
                    mAdapter.execRaw(dbName, sql);
                }
                // 数据库创建表追踪
                DBManager.getInstance().getDBStatisticInterface()
                        .trace("BeeDb", "", "create table success " + tableName);
                status.set(CHECKED_STRUCT);
                // The table is recorded for the existence check only when that config switch is
                // on.
                if (DBConfigUtils.isCheckDbTable()) {
                    ExceptionUtils.markTableExistCheck(dbName, tableName);
                }
            }
            mAdapter.setTransactionSuccessful(dbName);
            createSuccess = true;
        } catch (Exception e) {
            createSuccess = false;
            Log.w(TAG, "exec create table failed", e);
        } finally {
            mAdapter.endTransaction(dbName);
        }
        if (createSuccess) {
            mAdapter.onCreate(dbName, tableName);
        }

        return createSuccess;
    }


    /**
     * 获取校验sql
     *
     * @param tableName
     * @return
     */
    private static String getFirstSql(String tableName) {
        // For table "user" this yields "SELECT * FROM user LIMIT 0, 1", enough to read column
        // names without loading rows.
        return SQL_ONE_PREFIX + tableName + SQL_ONE_SUFFIX;
    }

    private static String getTableKey(String table, String dbName) {
        return table.trim() + "@" + dbName;
    }

    /**
     * 获取校验状态
     *
     * @param table
     * @param dbName
     * @return
     */
    private AtomicInteger getTableStatus(final String dbName, final String table) {
        // Expects table to be a key already built by getTableKey. A cached entry is returned at
        // once; otherwise the first miss in a database reads sqlite_master once, seeding every
        // listed table as CHECKED_EXIST, and a key still absent is then registered as
        // CHECKED_NOT_EXIST. putIfAbsent keeps whatever status another thread stored first, so all
        // callers share one AtomicInteger per table.
        AtomicInteger atomic = tableMap.get(table);
        if (atomic != null && atomic.get() >= 0) {
            return atomic;
        }

        if (dbCheckMap.get(dbName) == null) {
            Cursor cursor = mAdapter.queryRaw(dbName, null, MASTER_SQL, null);
            Log.v(TAG, "check sqlite master " + dbName);
            try {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String tableName = cursor.getString(0);
                        tableMap.putIfAbsent(getTableKey(tableName, dbName), new AtomicInteger(CHECKED_EXIST));
                        if (DBConfigUtils.isCheckDbTable()) {
                            ExceptionUtils.markTableExistCheck(dbName, tableName);
                        }
                    }
                }

            } finally {
                // Marked as scanned in finally, so a failed scan is not retried until
                // resetTableStatus, and tables it missed are then treated as not existing.
                dbCheckMap.put(dbName, true);
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        AtomicInteger newAtomic = new AtomicInteger(CHECKED_NOT_EXIST);
        AtomicInteger oldAtomic = tableMap.putIfAbsent(table, newAtomic);
        if (oldAtomic == null) {
            return newAtomic;
        } else {
            return oldAtomic;
        }

    }

    /**
     * 是否需要校验更新,一旦校验正确，返回true
     * 假如table结构不对，更新状态
     *
     * @param database
     * @param tableType
     * @param table
     * @return
     */
    public boolean checkAndAlterTable(final String database, final Class<? extends TableEntry> tableType
            , final String table) {

        // Brings the table to CHECKED_STRUCT: an existing table gets missing columns added, an
        // absent one is created, and a failure returns false while leaving the status as it was
        // for a later retry. With a null tableType no check runs and true is returned whatever the
        // status.
        if (TextUtils.isEmpty(database) || TextUtils.isEmpty(table)) {
            Log.v(TAG, "check table failed, param is empty " + table);
            return false;
        }

        boolean checkResult = true;

        final AtomicInteger status = getTableStatus(database, getTableKey(table, database));
        /*一旦校验通过*/
        if (status.get() == CHECKED_STRUCT) {
            return true;
        }
        if (tableType != null) {
            if (status.get() == CHECKED_EXIST) {
                /* 检查是否包含最新表结构 */
                if (checkColumn(database, tableType, table, status) == CHECKED_NOT_EXIST) {
                    return false;
                }
            } else if (status.get() == CHECKED_NOT_EXIST) {
                //创建table
                if (!createTable(database, tableType, table, status)) {
                    return false;
                }
            }
            // Reached after checkColumn returned CHECKED_EXIST or CHECKED_STRUCT, or after
            // creation succeeded, so this table is not checked again.
            status.set(CHECKED_STRUCT);
        }

        return checkResult;
    }

    /**
     * Only statements whose first three letters, in any case, are "DRO" are handled: the table's
     * cached status is removed and onDrop is reported. dbCheckMap stays set, so the next lookup
     * registers the table as CHECKED_NOT_EXIST without rescanning sqlite_master.
     */
    public void checkDropTable(final String database, String checkSql) {
        if (checkSql == null || checkSql.length() < 3) {
            return;
        }
        String cmd = checkSql.substring(0, 3).toUpperCase();
        if ("DRO".equals(cmd)) {
            String tableName = DatabaseUtils.getTableName(checkSql);
            if (!TextUtils.isEmpty(tableName)) {
                String tableKey = getTableKey(tableName, database);
                tableMap.remove(tableKey);
                mAdapter.onDrop(database, tableName);
            }
        }
    }

    /***
     * 判断表是否存在。
     * 假如表校验状态为STRUCT 或 EXIST, 都返回true
     * @param database
     * @param tableName
     * @return
     */
    public boolean hasTable(final String database, final String tableName) {

        // Answers from the cache alone, true for CHECKED_EXIST or CHECKED_STRUCT and false
        // otherwise; it never creates or alters a table.
        if (TextUtils.isEmpty(database) || TextUtils.isEmpty(tableName)) {
            Log.v(TAG, "check table failed, param is empty " + tableName);
            return false;
        }

        boolean checkResult = true;

        final AtomicInteger status = getTableStatus(database, getTableKey(tableName, database));
        /*check table 状态 只要存在即可*/
        if (status.get() == CHECKED_STRUCT || status.get() == CHECKED_EXIST) {
            return true;
        }
        checkResult = false;
        return checkResult;
    }

    /***
     *  table 状态不满足,返回 false
     * @param database
     * @param tableType
     * @param tableName
     * @return
     */
    public boolean queryCheckTable(final String database, final Class<? extends TableEntry> tableType
            , final String tableName) {

        // Unlike checkAndAlterTable it never creates a table: a CHECKED_NOT_EXIST table, or a null
        // tableType on a table not yet CHECKED_STRUCT, gives false. A CHECKED_EXIST table goes
        // through checkColumn, and any result above CHECKED_NOT_EXIST promotes it to
        // CHECKED_STRUCT.
        if (TextUtils.isEmpty(database) || TextUtils.isEmpty(tableName)) {
            Log.v(TAG, "check table failed, param is empty " + tableName);
            return false;
        }

        //若无法验证就返回false, 需要更新校验状态
        boolean checkResult = false;

        final AtomicInteger status = getTableStatus(database, getTableKey(tableName, database));
        /*一旦校验通过*/
        if (status.get() == CHECKED_STRUCT) {
            return true;
        }
        if (tableType != null) {
            if (status.get() == CHECKED_EXIST && checkColumn(database, tableType, tableName, status) > CHECKED_NOT_EXIST) {
                checkResult = true;
            }
            if (checkResult) {
                //一旦可以验证和更新，就更新为struct状态
                status.set(CHECKED_STRUCT);
            }
        }

        return checkResult;
    }


    public void resetTableStatus() {
        DBManager.getInstance().getDBStatisticInterface()
                .trace("BeeDb", null, "DBChecker.resetTableStatus");
        // Clearing dbCheckMap makes the next lookup in every database rescan sqlite_master.
        dbCheckMap.clear();
        tableMap.clear();
    }
}
