/*
 * Runs batched SQLite writes inside a transaction on the default database, binding each table
 * entry to a compiled statement and executing it once per entry. Callers give StatementCallback
 * objects that supply the statement and bind each entry; the compile helpers build such statements
 * for an entry class and table. StatementBatch pairs a callback with its entries so that several
 * tables can be written in one transaction. Errors are caught inside the transaction body and sent
 * to logError.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.db.AbsDataSource;
import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.doraemon.common.ISupplier;

import java.util.Collection;

import unnamed.ListUtils;
import android.annotation.Nullable;
import android.annotation.NonNull;

public class DBManagerUtils {

    public static final String TAG = "DBManagerUtils";

    public static void reportError(String msg, Throwable e) {
        logError(msg, e);
    }

    /**
     * 在事务中统一执行，如果table有多个批量操作，传入一个集合
     */
    public static void executeBulkMerge(DBManager dbManager, final Collection<? extends StatementBatch> batches) {
        if (dbManager == null || ListUtils.isEmpty(batches)) {
            return;
        }

        dbManager.execInTransaction(AbsDataSource.getDefaultDatabaseName(), new Runnable() {
            @Override
            public void run() {
                // Set once before the loop, so each traced duration is the time since the first
                // batch began, not per batch. For example, batches taking 30 ms and 50 ms trace 30
                // and 80.
                long start = System.currentTimeMillis();
                for (StatementBatch batch : batches) {
                    if (batch == null) {
                        continue;
                    }
                    Collection<? extends BaseTableEntry> entries = batch.entries;
                    StatementCallback callback = batch.callback;

                    // Batches with no entries or no callback are skipped before the try, so they
                    // leave no duration trace.
                    if (ListUtils.isEmpty(entries) || callback == null) {
                        continue;
                    }


                    SQLiteStatement replaceStatement = null;



                    // The try sits inside the loop, so a failure ends only the current batch's
                    // remaining entries, and the loop goes on with the next batch. No exception
                    // leaves the runnable.
                    try {
                        replaceStatement = callback.get();
                        if (replaceStatement == null) {
                            // This continue still runs the finally block, so a batch whose
                            // callback gives no statement still traces a duration.
                            continue;
                        }

                        for (BaseTableEntry entry : entries) {
                            if (entry != null) {
                                // Clearing first stops a value bound for an earlier entry from
                                // carrying into this one when bindEntry leaves some parameters
                                // unset.
                                replaceStatement.clearBindings();
                                callback.bindEntry(entry, replaceStatement);
                                replaceStatement.execute();
                            }
                        }
                    } catch (Throwable e) {
                        logError("[doBulk] error: ", e);
                    } finally {
                        if (replaceStatement != null) {
                            // The supplied statement is owned here and closed once its batch ends,
                            // whether or not it failed.
                            replaceStatement.close();
                        }
                        TraceUtils.trace("base", null,
                                StringUtils.concat2("[bulkMergeFeedBack] duration = ", String.valueOf(System.currentTimeMillis() - start)));
                    }
                }
            }
        }, null);
    }

    /**
     * Single-table form of executeBulkMerge with the same bind-and-execute loop. Here any error
     * stops all remaining entries, and no duration is traced.
     */
    public static void executeBulkStatement(DBManager dbManager, final Collection<? extends BaseTableEntry> entries, final StatementCallback callback) {
        if (dbManager == null || ListUtils.isEmpty(entries) || callback == null) {
            return;
        }

        dbManager.execInTransaction(AbsDataSource.getDefaultDatabaseName(), new Runnable() {
            @Override
            public void run() {
                SQLiteStatement stm = null;
                try {
                    stm = (SQLiteStatement) callback.get();
                    if (stm == null) {
                        return;
                    }
                    for (BaseTableEntry entry : entries) {
                        if (entry != null) {
                            stm.clearBindings();
                            callback.bindEntry(entry, stm);
                            stm.execute();
                        }
                    }
                } catch (Throwable e) {
                    logError("[doBulk] error: ", e);
                } finally {
                    if (stm != null) {
                        stm.close();
                    }
                }
            }
        }, null);
    }

    /**
     * Subclasses implement get() to supply the statement. They can override bindEntry when the
     * default entry.bindArgs binding does not fit.
     */
    public static abstract class StatementCallback implements ISupplier<SQLiteStatement> {

        public void bindEntry(@NonNull BaseTableEntry entry, @NonNull SQLiteStatement stm) {
            entry.bindArgs(stm);
        }
    }

    public static class StatementBatch {

        public final Collection<? extends BaseTableEntry> entries;

        public final StatementCallback callback;

        public StatementBatch(Collection<? extends BaseTableEntry> entries, StatementCallback callback) {
            this.entries = entries;
            this.callback = callback;
        }
    }

    public static void logError(String msg, Throwable t) {
        TraceUtils.trace("base", null, StringUtils.concat2(msg, Log.getStackTraceString(t)));
        // The trace is always written; the Android error log is written only when the tag is
        // loggable at ERROR.
        if (Log.isLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, StringUtils.concat2(msg, Log.getStackTraceString(t)));
        }
    }

    /**
     * Returns null when any argument is missing or empty. The bulk methods treat a null statement
     * as a skip, so a callback can return this result straight from get().
     */
    @Nullable
    public static SQLiteStatement compileReplaceStatement(DBManager dbManager, String dataSourceKey, String tableName, Class<? extends BaseTableEntry> entryClazz) {
        if (dbManager == null || TextUtils.isEmpty(dataSourceKey) || TextUtils.isEmpty(tableName) || entryClazz == null) {
            return null;
        }
        return dbManager.compileStatement(dataSourceKey, entryClazz, DatabaseUtils.getReplaceStatement(entryClazz, tableName));
    }

    /**
     * Same checks as compileReplaceStatement, with the SQL taken from
     * DatabaseUtils.getUpdateStatement.
     */
    @Nullable
    public static SQLiteStatement compileUpdateStatement(DBManager dbManager, String dataSourceKey, String tableName, Class<? extends BaseTableEntry> entryClazz) {
        if (dbManager == null || TextUtils.isEmpty(dataSourceKey) || TextUtils.isEmpty(tableName) || entryClazz == null) {
            return null;
        }
        return dbManager.compileStatement(dataSourceKey, entryClazz, DatabaseUtils.getUpdateStatement(entryClazz, tableName));
    }
}
