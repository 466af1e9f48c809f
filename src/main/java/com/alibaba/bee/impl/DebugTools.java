/*
 * Debug watchdogs that post delayed checks to a main-thread Handler and surface misuse there.
 * Cursors and statements are checked once after DELAY_TIME and, if still open, closed and
 * reported. Transactions are tracked per database in sTransactions, where throwDoNotEndTransaction
 * queues a delayed runnable and endTransaction cancels the oldest queued one, so the two calls
 * must pair up in order. Other helpers build messages, capture stack traces and flag work done on
 * the main thread.
 */
package com.alibaba.bee.impl;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.bee.DBManager;
import com.alibaba.bee.SQLiteStatement;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.ExceptionHelper3;
import unnamed.LabelAppender;
import unnamed.ThrowHelper3;

public class DebugTools {

    public static class WarningMsg {

        static final String DATABASE_OPERATION_ON_MAIN_THREAD = "Database operation can not be on the main thread. ";

        static final String DO_NOT_END_TRANSACTION = "Database may not end transaction or execution is too slow. ";
        static final String CURSOR_NOT_CLOSE_ERROR = "Database cursor is not closed or statement execution is too slow. ";
        static final String STATEMENT_NOT_CLOSE_ERROR = "SQLiteStatement is not closed or statement execution is too slow. ";

        private WarningMsg() {
        }
    }

    private static final String TAG = "Beedb_DebugTools";

    /**
     * Created at class load and bound to the main looper, so every delayed check below runs on the
     * main thread.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    private static final ConcurrentHashMap<String, DBDebugInfo> sTransactions = new ConcurrentHashMap<String, DBDebugInfo>();

    /**
     * 30 seconds, in milliseconds.
     */
    private static final long DELAY_TIME = 30000L;

    public static void endTransaction(String database) {
        if (TextUtils.isEmpty(database)) {
            return;
        }

        // Cancels only the oldest pending runnable for this database, matching the earliest
        // unmatched throwDoNotEndTransaction; the lock keeps this in step with the runnable that
        // removes the entry when it fires.
        synchronized (sTransactions) {
            DBDebugInfo info = sTransactions.get(database);
            if (info != null) {
                Runnable runnable = info.runnables.poll();
                if (runnable != null) {
                    mMainHandler.removeCallbacks(runnable);
                }
            }
        }
    }

    private static String getStackTrace(Throwable throwable) {
        // Each frame is prefixed with a newline, so two frames give "\nframeA\nframeB"; a null
        // frame array gives an empty string.
        StackTraceElement[] elements = throwable.getStackTrace();
        if (elements != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < elements.length; i++) {
                builder.append("\n");
                builder.append(elements[i].toString());
            }

            return builder.toString();
        }

        return "";
    }

    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * The reported trace is that of e, captured by the caller, not of the runnable that performs
     * the check.
     */
    public static void throwCursorNotClosed(final Cursor cursor, final String msg, final Throwable e){
        mMainHandler.postDelayed(new Runnable() {
            public void run() {
                // A null or already closed cursor makes the check a no-op.
                if(cursor != null && !cursor.isClosed()){
                    cursor.close();
                    //noinspection StringConcatenationMissingWhitespace
                    ThrowHelper3.throwWithMessage(WarningMsg.CURSOR_NOT_CLOSE_ERROR, msg, getStackTrace(e));
                }
            };
        }, DELAY_TIME);
    }


    /**
     * Each call adds one runnable to the database's queue and posts it; if endTransaction has not
     * removed it within DELAY_TIME, it deletes the database's whole entry and throws a
     * RuntimeException on the main thread.
     */
    public static void throwDoNotEndTransaction(final String database, final String msg, final Throwable e) {

        if (TextUtils.isEmpty(database)) {
            return;
        }

        Runnable runnable;
        synchronized (sTransactions) {
            DBDebugInfo info = sTransactions.get(database);
            if (info == null) {
                info = new DBDebugInfo();
                sTransactions.put(database, info);
            }

            runnable = new Runnable() {

                @Override
                public void run() {
                    synchronized (sTransactions) {
                        DBDebugInfo info = sTransactions.get(database);
                        if (info == null) {
                            return;
                        }

                        sTransactions.remove(database);
                        //noinspection StringConcatenationMissingWhitespace
                        throw new RuntimeException(WarningMsg.DO_NOT_END_TRANSACTION + msg + getStackTrace(e));
                    }
                }
            };

            info.runnables.offer(runnable);
        }

        mMainHandler.postDelayed(runnable, DELAY_TIME);
    }

    /**
     * Does nothing unless DBManager reports a debuggable build. The Throwable is created here so
     * its trace includes the caller, and the exception is raised later on the main thread, not in
     * the calling thread; a null msg array leaves just the newline before the trace.
     */
    public static void throwExceptionWhenInDebug(final String ...msg) {
        if(!DBManager.isDebuggable()) {
            return;
        }

        final Throwable e = new Throwable();
        mMainHandler.post(new Runnable() {
            public void run() {
                StringBuilder builder = new StringBuilder();
                if(msg != null) {
                    for (String str : msg) {
                        builder.append(str);
                    }
                }
                builder.append("\n");
                throw new RuntimeException(builder.toString() + getStackTrace(e));
            };
        });
    }

    /**
     * Logs msg on every call but passes it to ExceptionHelper3.fail only when running on the main
     * thread.
     */
    public static void throwMainThreadOperation(String msg) {
        Log.i(TAG, msg);
        if (!isMainThread()) {
            return;
        }

        //noinspection StringConcatenationMissingWhitespace
        ExceptionHelper3.fail(WarningMsg.DATABASE_OPERATION_ON_MAIN_THREAD + msg);
    }

    /**
     * Example: appendMsg("a.db", "user", null) yields the LabelAppender output followed by "
     * table: user"; an empty table or sql part is left out.
     */
    public static String appendMsg(String database, String table, String sql) {
        StringBuilder builder = LabelAppender.start("Database: ", database);
        if (!TextUtils.isEmpty(table)) {
            builder.append(" table: ");
            builder.append(table);
        }

        if (!TextUtils.isEmpty(sql)) {
            builder.append(" sql: ");
            builder.append(sql);
        }

        return builder.toString();
    }

    /**
     * Same delayed check as throwCursorNotClosed, applied to a SQLiteStatement.
     */
    public static void throwSQLiteStatementNotClosed(final SQLiteStatement statement, final String msg, final Throwable e) {
        mMainHandler.postDelayed(new Runnable() {
            public void run() {
                if (statement != null && !statement.isClosed()) {
                    statement.close();
                    //noinspection StringConcatenationMissingWhitespace
                    ThrowHelper3.throwWithMessage(WarningMsg.STATEMENT_NOT_CLOSE_ERROR, msg, getStackTrace(e));
                }
            }
        }, DELAY_TIME);
    }

    public static class DBDebugInfo {

        /**
         * Pending transaction watchdogs in FIFO order; read and written under the sTransactions
         * lock.
         */
        BlockingQueue<Runnable> runnables = new LinkedBlockingQueue<Runnable>();

        private DBDebugInfo() {
        }
    }
}
