/*
 * Turns a database exception into diagnostics. exceptionMonitor gathers what the adapter reports
 * about the table, what sqlite_master holds, the message and the stack trace. It sends them
 * through DBManager's statistic interface as a trace line, a "bee_db_exception" custom event and
 * an alarm. Two timestamp maps shared by all callers record when a database was marked recreated
 * and when a table's existence was checked. markDbRecreate and markTableExistCheck fill them, and
 * exceptionMonitor reads them into its report when DBConfigUtils.isCheckDbTable is on; every
 * method touching the maps is static synchronized.
 */
package com.alibaba.bee;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.bee.impl.DBAdapter;

import java.util.HashMap;

import unnamed.BuilderUtils;
import unnamed.ConcatFormatter;

public class ExceptionUtils {
    /**
     * Looks the table up by name in SQLite's schema table; rowid and rootpage locate its schema
     * entry and its storage root page.
     */
    private static final String MASTER_SQL = "SELECT rowid,rootpage FROM sqlite_master WHERE type='table' and name=?";

    /**
     * Database name to the millisecond time that markDbRecreate last stored.
     */
    private static HashMap<String, Long> sDbRecreate = new HashMap<>();

    /**
     * Key dbName + "_" + tableName to the millisecond time of the last markTableExistCheck.
     */
    private static HashMap<String, Long> sTableExistCheckTime = new HashMap<>();

    private static final String EXCEPTION_NO_SUCH_TABLE = "no such table";
    private static final String EXCEPTION_SCHEMA_CHANGE = "database schema has changed";

    public static void exceptionMonitor(String dbName, String tableName, DBAdapter dbAdapter, Throwable throwable) {
        if (throwable == null) {
            return;
        }

        // hasTable comes from the adapter and is false without one; dbHasTable below comes from
        // sqlite_master, and both are reported side by side.
        boolean hasTable = (dbAdapter != null) ? dbAdapter.hasTable(dbName, tableName) : false;
        String message = throwable.getMessage();
        String stacktrace = Log.getStackTraceString(throwable);

        long rowid = -1;
        long rootpage = -1;
        boolean dbHasTable = false;

        // The schema lookup runs only with an adapter, a message and both names, and only for "no
        // such table" or "database schema has changed" errors; otherwise rowid and rootpage stay
        // -1 and dbHasTable stays false.
        if(dbAdapter != null && !TextUtils.isEmpty(message)
                && !TextUtils.isEmpty(dbName) && !TextUtils.isEmpty(tableName)) {
            boolean isNoSuchTableException = message.contains(EXCEPTION_NO_SUCH_TABLE);
            if(isNoSuchTableException || message.contains(EXCEPTION_SCHEMA_CHANGE)) {
                Cursor cursor = null;
                try {
                    cursor = dbAdapter.queryRaw(dbName, null, MASTER_SQL, new String[]{tableName});
                    if (cursor != null) {
                        // Every matching row overwrites the values, so the last row read is the
                        // one reported.
                        while (cursor.moveToNext()) {
                            dbHasTable = true;
                            rowid = cursor.getLong(0);
                            rootpage = cursor.getLong(1);
                        }
                    }
                } catch (Exception e) {
                    // A failing lookup is only traced, so the exception report below is still
                    // sent.
                    e.printStackTrace();
                    DBManager.getInstance().getDBStatisticInterface().trace("BeeDb", "", "ExceptionUtils.exceptionMonitor fail:" + Log.getStackTraceString(e));
                } finally {
                    if(cursor != null) {
                        cursor.close();
                    }
                }
            }

            // Only a missing-table error, and only when the config flag allows it, resets
            // DBManager's table status.
            if(isNoSuchTableException) {
                if(DBConfigUtils.isResetTableStatus()) {
                    DBManager.getInstance().resetTableStatus();
                }
            }
        }

        StringBuilder osSB = BuilderUtils.newBuilder("exceptionMonitor:dbName=", dbName, ",tableName=", tableName, ",hasTable=");
        osSB.append(hasTable)
            .append(",dbHasTable=")
            .append(dbHasTable)
            .append(",rowid=")
            .append(rowid);
        ConcatFormatter.append(osSB, ",rootpage=", rootpage, ",message=");
        osSB.append(message)
            .append(",");

        if (DBConfigUtils.isCheckDbTable()) {
            osSB.append("recreate=")
                    .append(getDbRecreateTime(dbName))
                .append(",tableCheck=")
                    .append(getTableExistCheckTime(dbName, tableName))
                .append(",");
        }

        osSB.append("stacktrace=")
            .append(stacktrace);
        DBManager.getInstance().getDBStatisticInterface().trace("BeeDb", "", osSB.toString());

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dbName", dbName);
        params.put("tbName", tableName);
        params.put("hasTable", String.valueOf(hasTable));
        params.put("dbHasTable", String.valueOf(dbHasTable));
        params.put("rowId", String.valueOf(rowid));
        params.put("rootPage", String.valueOf(rootpage));
        params.put("msg", message);

        if (DBConfigUtils.isCheckDbTable()) {
            params.put("recreate=", String.valueOf(getDbRecreateTime(dbName)));
            params.put("tableCheck=", String.valueOf(getTableExistCheckTime(dbName, tableName)));
        }
        params.put("localTime", String.valueOf(System.currentTimeMillis()));
        params.put("stacktrace", stacktrace);
        DBManager.getInstance().getDBStatisticInterface().customEvent("bee_db_exception", params);

        // The alarm gets a copy of the event parameters plus the event name, leaving params itself
        // unchanged.
        HashMap<String, String> alarmParams = new HashMap<String, String>(params);
        alarmParams.put("event", "bee_db_exception");
        DBManager.getInstance().getDBStatisticInterface().alarm(true, alarmParams);

    }

    /**
     * Returns 0 for an empty name or for a database never marked, unlike getTableExistCheckTime,
     * which reports -1 for an unmarked table.
     */
    private static synchronized long getDbRecreateTime(String dbName) {
        try {
            if (TextUtils.isEmpty(dbName)) {
                return 0;
            }

            if (sDbRecreate.containsKey(dbName)) {
                return toLong(sDbRecreate.get(dbName));
            }
        } catch (Exception e) {
            DBManager.getInstance().getDBStatisticInterface().trace("BeeDb", "", "getDbRecreateTime error" + e.getMessage());
        }
        return 0;
    }

    public static synchronized long getTableExistCheckTime(String dbName, String tableName) {
        try {
            if (TextUtils.isEmpty(dbName)) {
                return 0;
            }
            if (TextUtils.isEmpty(tableName)) {
                return 0;
            }

            // 与markTableExistCheck使用相同的key格式
            String key = dbName + "_" + tableName;
            // A key never marked gives null from the map, which toLong turns into -1.
            return toLong(sTableExistCheckTime.get(key));
        } catch (Exception e) {
            DBManager.getInstance().getDBStatisticInterface().trace("BeeDb", "", "getTableExistCheckTime error" + e.getMessage());
        }
        return 0;
    }

    public static synchronized void markDbRecreate(String dbName) {
        try {
            if (TextUtils.isEmpty(dbName)) {
                return;
            }

            if(DBManager.isDebuggable()) {
                Log.i("BeeDb", "markDbRecreate:" + dbName);
            }

            // Overwrites any earlier mark, so only the latest recreate time is kept.
            sDbRecreate.put(dbName, System.currentTimeMillis());
        } catch (Throwable e) {
            DBManager.getInstance().getDBStatisticInterface().trace("BeeDb", "", "markDbRecreate error" + e.getMessage());
        }
    }

    public static synchronized void markTableExistCheck(String dbName, String tableName) {
        try {
            if (TextUtils.isEmpty(dbName) || TextUtils.isEmpty(tableName)) {
                return;
            }

            String key = dbName + "_" + tableName;
            if(DBManager.isDebuggable()) {
                Log.i("BeeDb", "markTableExistCheck:" + key);
            }

            sTableExistCheckTime.put(key, System.currentTimeMillis());
        } catch (Exception e) {
            DBManager.getInstance().getDBStatisticInterface().trace("BeeDb", "", "markTableExistCheck error" + e.getMessage());
        }
    }

    /**
     * Null maps to -1, so an absent entry is told apart from a stored time.
     */
    private static long toLong(Long value) {
        if(value == null) {
            return -1;
        }

        return value.longValue();
    }

}
