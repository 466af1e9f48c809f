/*
 * Routes operations on named SQLite databases to one of two engines: the sqlcrypto library when
 * encryption is enabled and available, or Android's built-in SQLite otherwise. Each name maps to a
 * pooled helper that getDBHelper creates on first use, and that helper's isCrypto flag decides
 * which engine type each call casts the database handle to. Write methods first ask DBChecker to
 * verify or alter the table, then notify per-database data-manipulation listeners before and after
 * the operation, and most encrypted calls pass through FtsLoadedLock for the name. The pool and
 * all listener lists are static, so every adapter instance shares them, while the encryption flag
 * and cipher generator belong to each instance. setCryptEnabled changes only which helpers get
 * created later, apart from handing its generator to SafeDBHelpers already pooled.
 */
package com.alibaba.bee.impl;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.bee.CipherGenerator;
import com.alibaba.bee.DBConfigUtils;
import com.alibaba.bee.DBManager;
import com.alibaba.bee.DBStatusListener;
import com.alibaba.bee.DBTableListener;
import com.alibaba.bee.DBTransactionListener;
import com.alibaba.bee.DataManipulationListener;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.TableEntry;
import com.alibaba.sqlcrypto.sqlite.DatabaseTask;
import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.alibaba.sqlcrypto.sqlite.SQLiteTransactionListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Logger10;

public class DBAdapter {
    private final static String TAG = "DBAdapter";

    /**
     * Helpers keyed by database name, shared by every DBAdapter instance; getDBHelper adds entries
     * and close removes them.
     */
    private final static ConcurrentHashMap<String, DBHelper<?>> dbPool = new ConcurrentHashMap<String, DBHelper<?>>();

    /**
     * Copy-on-write lists let the dispatch loops iterate while other threads add or remove
     * listeners, and being static, a listener registered through any adapter receives events
     * raised through any other.
     */
    private final static List<DBTableListener> mTableListener = new CopyOnWriteArrayList<DBTableListener>();
    private final static List<DBStatusListener> mDBStatusListener = new CopyOnWriteArrayList<DBStatusListener>();
    /**
     * The outer map is read without locking during dispatch, while add and remove lock on it so
     * that creating a missing list and putting it in the map happen as one step.
     */
    private final static ConcurrentHashMap<String, List<DataManipulationListener>> mDataManipulationListeners = new ConcurrentHashMap<String, List<DataManipulationListener>>();

    private Context mContext;
    private DBChecker mChecker;
    /**
     * Read once per name when its helper is created: true builds a SafeDBHelper, false a
     * BaseDBHelper. It also picks which engine's static deleteDatabase runs.
     */
    private boolean isCrypt = false;
    /**
     * Generator from setCryptEnabled; when null, new SafeDBHelpers get a default generator chosen
     * by DBConfigUtils.isUpdateCipher.
     */
    private CipherGenerator mGenerator;

    /**
     * Keeps the application context, so helpers created later don't hold on to a short-lived
     * context passed by the caller.
     */
    public DBAdapter(Context context) {
        mContext = context.getApplicationContext();
        // The checker is handed this adapter; every table check in the write and query methods
        // goes through it.
        mChecker = new DBChecker(this);
    }

    /**
     * Returns the pooled helper for dbName, creating it on first use; a null or empty name is
     * logged and gives null. The engine chosen here stays fixed for the name until close drops the
     * entry, even if isCrypt changes later.
     */
    private DBHelper getDBHelper(String dbName) {
        DBHelper dbHelper = null;
        if (TextUtils.isEmpty(dbName)) {
            Logger10.logError("Database name cannot be null.");
            return dbHelper;
        }
        // Lookup and creation run under this adapter's monitor, which close and setCryptEnabled
        // also take, so two callers on this adapter can't build two helpers for one name.
        synchronized (this) {
            dbHelper = dbPool.get(dbName);
            if (dbHelper == null) {
                if (isSafe()) {
                    SafeDBHelper safeDBHelper = new SafeDBHelper(mContext, dbName);
                    dbHelper = safeDBHelper;
                    // An explicit generator wins; otherwise the config flag picks
                    // DefaultCipherGeneratorV2, which is given the database name, or
                    // DefaultCipherGenerator, which receives only the context.
                    if (mGenerator == null) {
                        if (DBConfigUtils.isUpdateCipher()) {
                            safeDBHelper.setCipherGenerator(new DefaultCipherGeneratorV2(mContext, dbName));
                        }
                        else {
                            safeDBHelper.setCipherGenerator(new DefaultCipherGenerator(mContext));
                        }
                    }
                    else {
                        safeDBHelper.setCipherGenerator(mGenerator);
                    }
                } else {
                    dbHelper = new BaseDBHelper(mContext, dbName);
                }
                // Pooling before returning makes later calls for this name reuse this helper and
                // its open database.
                dbPool.put(dbName, dbHelper);
                Log.v(TAG, "init database " + dbName);
            }
            return dbHelper;
        }
    }

    /**
     * Called around data operations with a numeric code: in this class the query methods pass 1,
     * insert 2, update 3, replace 4 and delete 5. Only listeners registered for exactly this name
     * are notified; a null name, or no list for it, returns at once.
     */
    public static void onAfterProcess(String dbName, String tableName, int opType) {
        if (dbName == null) {
            return;
        }
        List<DataManipulationListener> toNotify = mDataManipulationListeners.get(dbName);
        if (toNotify == null || toNotify.isEmpty()) {
            return;
        }
        // Each listener runs in its own try block, so one that throws is printed and the rest
        // still run; the operation's result is never affected.
        for (DataManipulationListener listener : toNotify) {
            try {
                listener.afterProcess(dbName, tableName, opType);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Same dispatch as onAfterProcess but calling beforeProcess; the data methods call it only
     * after the table check passes, so a refused check notifies neither side.
     */
    public static void onBeforeProcess(String dbName, String tableName, int opType) {
        if (dbName == null) {
            return;
        }
        List<DataManipulationListener> toNotify = mDataManipulationListeners.get(dbName);
        if (toNotify == null || toNotify.isEmpty()) {
            return;
        }
        for (DataManipulationListener listener : toNotify) {
            try {
                listener.beforeProcess(dbName, tableName, opType);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Status events reach every status listener whatever database it cares about; the name is
     * passed so listeners can filter. Like the other status dispatchers, an empty list returns
     * before any iteration.
     */
    public static void onClose(String dbName) {
        if (mDBStatusListener.isEmpty()) {
            return;
        }
        for(DBStatusListener listener : mDBStatusListener) {
            try {
                listener.onClose(dbName);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public static void onCorruption(String dbName) {
        if (mDBStatusListener.isEmpty()) {
            return;
        }
        for(DBStatusListener listener : mDBStatusListener) {
            try {
                listener.onCorruption(dbName);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public static void onDelete(String dbName) {
        if (mDBStatusListener.isEmpty()) {
            return;
        }
        for(DBStatusListener listener : mDBStatusListener) {
            try {
                listener.onDelete(dbName);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Overload that also passes the handle value from sqlcrypto; listeners receive it through a
     * separate onOpen method from the single-argument form.
     */
    public static void onOpen(String dbName, long handleFromSqlcrypto) {
        if (mDBStatusListener.isEmpty()) {
            return;
        }
        for(DBStatusListener listener : mDBStatusListener) {
            try {
                listener.onOpen(dbName, handleFromSqlcrypto);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public static void onOpen(String dbName) {
        if (mDBStatusListener.isEmpty()) {
            return;
        }
        for(DBStatusListener listener : mDBStatusListener) {
            try {
                listener.onOpen(dbName);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public static void onRecreate(String dbName) {
        if (mDBStatusListener.isEmpty()) {
            return;
        }
        for(DBStatusListener listener : mDBStatusListener) {
            try {
                listener.onRecreate(dbName);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Ignores null listeners and null or empty names. Adding the same listener twice keeps two
     * entries, so it is notified twice per event and needs two removals.
     */
    public void addDataManipulationListener(String dbName, DataManipulationListener listener) {
        if (listener == null || TextUtils.isEmpty(dbName)) {
            return;
        }
        synchronized (mDataManipulationListeners) {
            List<DataManipulationListener> listeners = mDataManipulationListeners.get(dbName);
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<DataManipulationListener>();
                // Put happens while holding the map's lock; a list emptied by removals stays in
                // the map, and dispatch skips it through its isEmpty check.
                mDataManipulationListeners.put(dbName, listeners);
            }
            listeners.add(listener);
        }
    }

    /**
     * No duplicate check: the same listener added twice receives each status event twice.
     */
    public void addStatusListener(DBStatusListener listener) {
        if (listener == null) {
            return;
        }
        mDBStatusListener.add(listener);
    }

    public void addTableListener(DBTableListener listener) {
        if (listener == null) {
            return;
        }
        mTableListener.add(listener);
    }

    /**
     * Begins a transaction with no callback; as with Android's own API, the caller later calls
     * setTransactionSuccessful to commit and endTransaction on the same name.
     */
    public void beginTransaction(String dbName) {
        beginTransaction(dbName, null);
    }

    /**
     * Adapts the engine's transaction callback to DBTransactionListener: onBegin maps to
     * afterTransactionBegin, onCommit to beforeTransactionCommit and onRollback to
     * beforeTransactionRollback. A null listener is allowed because each callback checks it.
     */
    public void beginTransaction(String dbName, final DBTransactionListener listener) {
        DBHelper dbHelper = getDBHelper(dbName);
        // The helper's isCrypto, not this adapter's isCrypt, picks the branch, so a name keeps its
        // engine after setCryptEnabled changes.
        if (dbHelper.isCrypto()) {
            // The encrypted branch goes through FtsLoadedLock for this name before using the
            // handle; the platform branch has no such step.
            FtsLoadedLock.getInstance(dbName).awaitFtsLoadedLocked();
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            sqLiteDatabase.beginTransactionWithListener(new SQLiteTransactionListener() {
                @Override
                public void onBegin() {
                    if (listener != null) {
                        listener.afterTransactionBegin();
                    }
                }

                @Override
                public void onCommit() {
                    if (listener != null) {
                        listener.beforeTransactionCommit();
                    }
                }

                @Override
                public void onRollback() {
                    if (listener != null) {
                        listener.beforeTransactionRollback();
                    }
                }
            });
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            unSafeDatabase.beginTransactionWithListener(new android.database.sqlite.SQLiteTransactionListener() {
                @Override
                public void onBegin() {
                    if (listener != null) {
                        listener.afterTransactionBegin();
                    }
                }

                @Override
                public void onCommit() {
                    if (listener != null) {
                        listener.beforeTransactionCommit();
                    }
                }

                @Override
                public void onRollback() {
                    if (listener != null) {
                        listener.beforeTransactionRollback();
                    }
                }
            });
        }
    }

    /**
     * Removes the name from the pool before closing the helper, so calls made afterwards build a
     * fresh helper instead of reusing the one being closed; the close itself runs outside the
     * monitor.
     */
    public void close(String dbName) {
        Log.v(TAG, "database close.");
        DBHelper helper = null;
        synchronized (this) {
            helper = getDBHelper(dbName);
            if (helper != null) {
                dbPool.remove(dbName);
            }
        }
        if (helper != null) {
            helper.close();
        }
    }

    /**
     * Parses the table name out of sql with DatabaseUtils.getTableName, runs the table check only
     * when tableClass is given, and wraps the compiled statement with database name, table and SQL
     * in the engine's SQLiteStatement type. Compilation proceeds whatever the check returns, and
     * data-manipulation listeners are not notified.
     */
    public SQLiteStatement compileStatement(String dbName, Class<? extends TableEntry> tableClass, String sql) {
        String table = DatabaseUtils.getTableName(sql);
        if (tableClass != null) {
            mChecker.checkAndAlterTable(dbName, tableClass, table);
        }
        DBHelper dbHelper = getDBHelper(dbName);
        SQLiteStatement statement = null;
        if (dbHelper.isCrypto()) {
            FtsLoadedLock.getInstance(dbName).awaitFtsLoadedLocked();
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            statement = new SafeSQLiteStatement(sqLiteDatabase.compileStatement(sql), dbName, table, sql);
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            statement = new BaseSQLiteStatement(unSafeDatabase.compileStatement(sql), dbName, table, sql);
        }
        return statement;
    }

    /**
     * Runs only the checker's check-and-alter step, the same one each write method performs before
     * writing.
     */
    public void createTableIfNotExist(String dbName, Class<? extends TableEntry> tableClass, String table) {
        mChecker.checkAndAlterTable(dbName, tableClass, table);
    }

    /**
     * Write methods share one shape: return 0 if checkAndAlterTable returns false, notify before,
     * run on the engine, notify after, return the engine's result. If the engine call throws,
     * beforeProcess has fired but afterProcess has not.
     */
    public int delete(String dbName, Class<? extends TableEntry> tableClass, String table, String whereClause, String[] whereArgs) {
        if (!mChecker.checkAndAlterTable(dbName, tableClass, table)) {
            return 0;
        }
        onBeforeProcess(dbName, table, 5);
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            FtsLoadedLock.getInstance(dbName).awaitFtsLoadedLocked();
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            int result = sqLiteDatabase.delete(table, whereClause, whereArgs);
            onAfterProcess(dbName, table, 5);
            return result;
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            int result = unSafeDatabase.delete(table, whereClause, whereArgs);
            onAfterProcess(dbName, table, 5);
            return result;
        }
    }

    /**
     * When a file is given and DBConfigUtils.isCheckDbTable is on, reports a bee_db_delete_db_file
     * event with the file name, current time in milliseconds and the calling stack before
     * deleting. The engine comes from this adapter's isCrypt rather than any pooled helper, and
     * dbPool is left untouched.
     */
    public boolean deleteDatabase(File file) {
        if (file != null && DBConfigUtils.isCheckDbTable()) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("file", file.getName());
            param.put("localTime", String.valueOf(System.currentTimeMillis()));

            // A new Throwable captures the current call stack, so the event records which caller
            // asked for the deletion.
            param.put("stacktrace", Log.getStackTraceString(new Throwable("deleteDatabase")));
            DBManager.getInstance().getDBStatisticInterface().customEvent("bee_db_delete_db_file", param);
        }

        if (isCrypt) {
            return SQLiteDatabase.deleteDatabase(file);
        } else {
            return android.database.sqlite.SQLiteDatabase.deleteDatabase(file);
        }
    }

    /**
     * Only the encrypted engine has a trigger switch; with a platform helper the call does
     * nothing.
     */
    public void enableTrigger(String dbName, boolean enable) {
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            sqLiteDatabase.enableTrigger(enable);
        }
    }

    /**
     * Ends the transaction begun on this name; it commits only if setTransactionSuccessful was
     * called on the same name in between.
     */
    public void endTransaction(String dbName) {
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            FtsLoadedLock.getInstance(dbName).awaitFtsLoadedLocked();
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            sqLiteDatabase.endTransaction();
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            unSafeDatabase.endTransaction();
        }
    }

    /**
     * Runs runnable inside one transaction on the name's engine, forwarding engine callbacks
     * straight to the given listener. Returns true whenever it returns at all; an exception from
     * runnable propagates after the finally block ends the transaction.
     */
    public boolean execInTransaction(String dbName, Runnable runnable, final com.alibaba.bee.SQLiteTransactionListener listener) {
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            FtsLoadedLock.getInstance(dbName).awaitFtsLoadedLocked();
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            sqLiteDatabase.beginTransactionWithListener(new SQLiteTransactionListener() {
                @Override
                public void onBegin() {
                    if (listener != null) {
                        listener.onBegin();
                    }
                }

                @Override
                public void onCommit() {
                    if (listener != null) {
                        listener.onCommit();
                    }
                }

                @Override
                public void onRollback() {
                    if (listener != null) {
                        listener.onRollback();
                    }
                }
            });
            // setTransactionSuccessful comes after run, so if run throws the flag is never set and
            // endTransaction in the finally block rolls back.
            try {
                runnable.run();
                sqLiteDatabase.setTransactionSuccessful();
                return true;
            } finally {
                sqLiteDatabase.endTransaction();
            }
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            unSafeDatabase.beginTransactionWithListener(new android.database.sqlite.SQLiteTransactionListener() {
                @Override
                public void onBegin() {
                    if (listener != null) {
                        listener.onBegin();
                    }
                }

                @Override
                public void onCommit() {
                    if (listener != null) {
                        listener.onCommit();
                    }
                }

                @Override
                public void onRollback() {
                    if (listener != null) {
                        listener.onRollback();
                    }
                }
            });
            try {
                runnable.run();
                unSafeDatabase.setTransactionSuccessful();
                return true;
            } finally {
                unSafeDatabase.endTransaction();
            }
        }
    }

    /**
     * Default form goes through FtsLoadedLock; only the three-argument form can skip it.
     */
    public void execRaw(String dbName, String sql) {
        execRaw(dbName, sql, false);
    }

    /**
     * skipFtsLock only matters on the encrypted engine. After execSQL succeeds the statement text
     * goes to the checker's checkDropTable; if execSQL throws, that step is skipped.
     */
    public void execRaw(String dbName, String sql, boolean skipFtsLock) {
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            if (!skipFtsLock) {
                FtsLoadedLock.getInstance(dbName).awaitFtsLoadedLocked();
            }
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            sqLiteDatabase.execSQL(sql);
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            unSafeDatabase.execSQL(sql);
        }
        mChecker.checkDropTable(dbName, sql);
    }

    /**
     * Bound-argument form; always goes through FtsLoadedLock on the encrypted engine and also
     * hands the SQL to checkDropTable afterwards.
     */
    public void execRaw(String dbName, String sql, Object[] bindArgs) {
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            FtsLoadedLock.getInstance(dbName).awaitFtsLoadedLocked();
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            sqLiteDatabase.execSQL(sql, bindArgs);
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            unSafeDatabase.execSQL(sql, bindArgs);
        }
        mChecker.checkDropTable(dbName, sql);
    }

    /**
     * Only the encrypted engine runs DatabaseTask objects; the platform path returns -1 without
     * running the task.
     */
    public int executeWriteTask(String dbName, DatabaseTask task) {
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            return sqLiteDatabase.executeWriteTask(task);
        }
        return -1;
    }

    /**
     * Only a SafeDBHelper has a password; any other helper gives an empty string.
     */
    public String getPassword(String dbName) {
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper instanceof SafeDBHelper) {
            return ((SafeDBHelper) dbHelper).getPassword();
        } else {
            return "";
        }
    }

    /**
     * Returns the file path as the engine reports it, casting the handle to the type isCrypto
     * indicates.
     */
    public String getPath(String dbName) {
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            return sqLiteDatabase.getPath();
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            return unSafeDatabase.getPath();
        }
    }

    /**
     * Returns the handle cast to the sqlcrypto SQLiteDatabase type; a null or empty name gives
     * null because getDBHelper returns null.
     */
    public SQLiteDatabase getSqliteDatabase(String dbName) {
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper != null) {
            return (SQLiteDatabase) dbHelper.getDatabase();
        } else {
            return null;
        }
    }

    /**
     * Looks the handle up in sqlcrypto by the absolute path Context.getDatabasePath gives for
     * dbName; -1 means the platform engine serves this name or no path was found.
     */
    public long getSqliteHandler(String dbName) {
        long res = -1l;
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            File file = mContext.getDatabasePath(dbName);
            if (file != null) {
                res = SQLiteDatabase.getSqliteHandler(file.getAbsolutePath());
            }
        }
        return res;
    }

    /**
     * Delegates entirely to the checker; no helper is created.
     */
    public boolean hasTable(String dbName, String tableName) {
        return mChecker.hasTable(dbName, tableName);
    }

    /**
     * Passes code 2 to listeners. The engine insert's second argument, the null-column hack, is
     * null, so empty ContentValues go to the engine unchanged.
     */
    public long insert(String dbName, Class<? extends TableEntry> tableClass, String table, ContentValues values) {
        if (!mChecker.checkAndAlterTable(dbName, tableClass, table)) {
            return 0L;
        }
        onBeforeProcess(dbName, table, 2);
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            FtsLoadedLock.getInstance(dbName).awaitFtsLoadedLocked();
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            long result = sqLiteDatabase.insert(table, null, values);
            onAfterProcess(dbName, table, 2);
            return result;
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            long result = unSafeDatabase.insert(table, null, values);
            onAfterProcess(dbName, table, 2);
            return result;
        }
    }

    /**
     * Same flow as insert with the conflict algorithm forwarded; listeners also get code 2, so
     * they can't tell it from a plain insert.
     */
    @TargetApi(8)
    public long insertWithOnConflict(String dbName, Class<? extends TableEntry> tableClass, String table, ContentValues values, int conflictAlgorithm) {
        if (!mChecker.checkAndAlterTable(dbName, tableClass, table)) {
            return 0L;
        }
        onBeforeProcess(dbName, table, 2);
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            FtsLoadedLock.getInstance(dbName).awaitFtsLoadedLocked();
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            long result = sqLiteDatabase.insertWithOnConflict(table, null, values, conflictAlgorithm);
            onAfterProcess(dbName, table, 2);
            return result;
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            long result = unSafeDatabase.insertWithOnConflict(table, null, values, conflictAlgorithm);
            onAfterProcess(dbName, table, 2);
            return result;
        }
    }

    /**
     * Reports this adapter's flag, which governs helpers created from now on, not those already
     * pooled.
     */
    public boolean isSafe() {
        return isCrypt;
    }

    /**
     * Table events go to every registered table listener with database and table names, and a
     * throwing listener is printed without stopping the rest.
     */
    public void onAlter(String dbName, String table) {
        if (mTableListener.isEmpty()) {
            return;
        }
        for(DBTableListener listener : mTableListener) {
            try {
                listener.onAlter(dbName, table);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Instance method, but it reads the static listener list, so a call on any adapter reaches
     * listeners registered through any other.
     */
    public void onCreate(String dbName, String table) {
        if (mTableListener.isEmpty()) {
            return;
        }
        for(DBTableListener listener : mTableListener) {
            try {
                listener.onCreate(dbName, table);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public void onDrop(String dbName, String table) {
        if (mTableListener.isEmpty()) {
            return;
        }
        for(DBTableListener listener : mTableListener) {
            try {
                listener.onDrop(dbName, table);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Reads use queryCheckTable instead of checkAndAlterTable; a false result returns null with no
     * notification. The encrypted engine gets one retry after an SQLException; if that also fails,
     * null is returned and afterProcess still fires. None of the read paths go through
     * FtsLoadedLock.
     */
    public Cursor query(String dbName, Class<? extends TableEntry> tableClass, boolean distinct, String table, String[] columns,
                        String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        if (!mChecker.queryCheckTable(dbName, tableClass, table)) {
            return null;
        }
        onBeforeProcess(dbName, table, 1);
        Cursor cursor = null;
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            try {
                cursor = sqLiteDatabase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            } catch (SQLException e) {
                e.printStackTrace();
                // retry once
                try {
                    cursor = sqLiteDatabase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
                } catch (SQLException retryError) {
                    retryError.printStackTrace();
                }
            }
        } else {
            // The platform engine gets no retry, so an SQLException propagates and afterProcess is
            // not fired.
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            cursor = unSafeDatabase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }
        onAfterProcess(dbName, table, 1);
        return cursor;
    }

    /**
     * Shorter form with no distinct, groupBy or having; both engines receive null for groupBy and
     * having, and the check, retry and notification rules match the full query.
     */
    public Cursor query(String dbName, Class<? extends TableEntry> tableClass, String table, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
        if (!mChecker.queryCheckTable(dbName, tableClass, table)) {
            return null;
        }
        onBeforeProcess(dbName, table, 1);
        Cursor cursor = null;
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            try {
                cursor = sqLiteDatabase.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
            } catch (SQLException e) {
                e.printStackTrace();
                // retry once
                try {
                    cursor = sqLiteDatabase.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
                } catch (SQLException retryError) {
                    retryError.printStackTrace();
                }
            }
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            cursor = unSafeDatabase.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
        }
        onAfterProcess(dbName, table, 1);
        return cursor;
    }

    /**
     * The table name parsed from sql serves both the check and listener notifications; without a
     * tableClass the check is skipped and the query always runs.
     */
    public Cursor queryRaw(String dbName, Class<? extends TableEntry> tableClass, String sql, String[] selectionArgs) {
        String table = DatabaseUtils.getTableName(sql);

        if ( tableClass != null ) {
        	if (!mChecker.queryCheckTable(dbName, tableClass, table)) {
                return null;
            }
        }
        
        onBeforeProcess(dbName, table, 1);
        Cursor cursor = null;
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            try {
                cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);
            } catch (SQLException e) {
                e.printStackTrace();
                // retry once
                try {
                    cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);
                } catch (SQLException retryError) {
                    retryError.printStackTrace();
                }
            }
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            cursor = unSafeDatabase.rawQuery(sql, selectionArgs);
        }
        onAfterProcess(dbName, table, 1);
        return cursor;
    }

    /**
     * Removing an unknown listener, or from a name with no list, does nothing; a list left empty
     * stays in the map.
     */
    public void removeDataManipulationListener(String dbName, DataManipulationListener listener) {
        if (listener == null || TextUtils.isEmpty(dbName)) {
            return;
        }
        synchronized (mDataManipulationListeners) {
            List<DataManipulationListener> listeners = mDataManipulationListeners.get(dbName);
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    public void removeStatusListener(DBStatusListener listener) {
        if (listener == null) {
            return;
        }
        mDBStatusListener.remove(listener);
    }

    public void removeTableListener(DBTableListener listener) {
        if (listener == null) {
            return;
        }
        mTableListener.remove(listener);
    }

    /**
     * Passes code 4 to listeners and otherwise follows insert's flow, including the null
     * column-hack argument.
     */
    public long replace(String dbName, Class<? extends TableEntry> tableClass, String table, ContentValues values) {
        if (!mChecker.checkAndAlterTable(dbName, tableClass, table)) {
            return 0L;
        }
        onBeforeProcess(dbName, table, 4);
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            FtsLoadedLock.getInstance(dbName).awaitFtsLoadedLocked();
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            long result = sqLiteDatabase.replace(table, null, values);
            onAfterProcess(dbName, table, 4);
            return result;
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            long result = unSafeDatabase.replace(table, null, values);
            onAfterProcess(dbName, table, 4);
            return result;
        }
    }

    /**
     * Delegates to DBChecker; this adapter keeps no table state of its own.
     */
    public void resetTableStatus() {
        mChecker.resetTableStatus();
    }

    /**
     * Enables encryption only if safe is true and sqlcrypto's isDatabaseEnabled returns true;
     * every other outcome, including a Throwable from that check or from the loop, ends with
     * isCrypt false. Already pooled BaseDBHelpers keep the platform engine.
     */
    public void setCryptEnabled(boolean safe, CipherGenerator generator) {
        try {
            if (safe && SQLiteDatabase.isDatabaseEnabled()) {
                isCrypt = true;
                mGenerator = generator;
                synchronized (this) {
                    // Every pooled SafeDBHelper receives the new generator, even a null one, while
                    // helpers created afterwards with a null generator fall back to the defaults.
                    for (DBHelper helper : dbPool.values()) {
                        if (helper instanceof SafeDBHelper) {
                            ((SafeDBHelper) helper).setCipherGenerator(generator);
                        }
                    }
                }
                return;
            }
        } catch (Throwable throwable) {
            // Only a fixed message is logged; the caught Throwable itself is dropped.
            android.util.Log.e(TAG, "sqlcrypto db disabled");
        }
        isCrypt = false;
    }

    /**
     * Marks the current transaction on the name's engine successful; it belongs between
     * beginTransaction and endTransaction on that name.
     */
    public void setTransactionSuccessful(String dbName) {
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            FtsLoadedLock.getInstance(dbName).awaitFtsLoadedLocked();
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            sqLiteDatabase.setTransactionSuccessful();
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            unSafeDatabase.setTransactionSuccessful();
        }
    }

    /**
     * Passes code 3 to listeners; when the table check fails it returns 0 without touching the
     * database, the same value an update matching no rows returns.
     */
    public int update(String dbName, Class<? extends TableEntry> tableClass, String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (!mChecker.checkAndAlterTable(dbName, tableClass, table)) {
            return 0;
        }
        onBeforeProcess(dbName, table, 3);
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            FtsLoadedLock.getInstance(dbName).awaitFtsLoadedLocked();
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            int result = sqLiteDatabase.update(table, values, whereClause, whereArgs);
            onAfterProcess(dbName, table, 3);
            return result;
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            int result = unSafeDatabase.update(table, values, whereClause, whereArgs);
            onAfterProcess(dbName, table, 3);
            return result;
        }
    }

    /**
     * Same as update with the conflict algorithm forwarded; listeners again receive code 3.
     */
    @TargetApi(8)
    public int updateWithOnConflict(String dbName, Class<? extends TableEntry> tableClass, String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        if (!mChecker.checkAndAlterTable(dbName, tableClass, table)) {
            return 0;
        }
        onBeforeProcess(dbName, table, 3);
        DBHelper dbHelper = getDBHelper(dbName);
        if (dbHelper.isCrypto()) {
            FtsLoadedLock.getInstance(dbName).awaitFtsLoadedLocked();
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) dbHelper.getDatabase();
            int result = sqLiteDatabase.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
            onAfterProcess(dbName, table, 3);
            return result;
        } else {
            android.database.sqlite.SQLiteDatabase unSafeDatabase = (android.database.sqlite.SQLiteDatabase) dbHelper.getDatabase();
            int result = unSafeDatabase.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
            onAfterProcess(dbName, table, 3);
            return result;
        }
    }
}
