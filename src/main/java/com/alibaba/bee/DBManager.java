/*
 * Single entry point for named databases: one DBManager instance, held in InstanceHolder, forwards
 * database, SQL, transaction and listener calls to one DBAdapter, naming each database by a
 * string. Most data calls share a pattern. When the static debug flag is on, a detail message from
 * DebugTools.appendMsg is passed to DebugTools checks. Any Throwable from the adapter is reported
 * through ExceptionUtils.exceptionMonitor and then rethrown unchanged. init(Context) must run
 * first: mAdapter stays null until then, and only close, hasTable, resetTableStatus and
 * deleteDatabase with a null file avoid dereferencing it.
 */
package com.alibaba.bee;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alibaba.bee.impl.DBAdapter;
import com.alibaba.bee.impl.DebugTools;
import com.alibaba.bee.impl.table.TableEntry;
import com.alibaba.sqlcrypto.sqlite.DatabaseTask;
import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 数据库管理入口
 *
 */
public class DBManager {

	/**
	 * Null until init(Context) creates it. Nothing here assigns it again, because init only
	 * assigns while it is still null.
	 */
	private DBAdapter mAdapter = null;
	/**
	 * setDBStatisticInterface passes the implementation into this final object instead of
	 * replacing the field, so every call to getDBStatisticInterface returns this same instance.
	 */
	private final DBStatisticInterfaceProxy mDBStatisticInterface = new DBStatisticInterfaceProxy();
	private final DBConfigInterfaceProxy mConfigInterfaceProxy = new DBConfigInterfaceProxy();
	/**
	 * Static and shared by all instances. The synchronized static methods write and read it, but
	 * the instance methods read it directly to decide whether the DebugTools checks run.
	 */
	private static boolean mDebuggable;

	/**
	 * Class initialization creates the instance the first time sInstance is read, for example by
	 * getInstance.
	 */
	public static class InstanceHolder {
		public static DBManager sInstance = new DBManager();

		private InstanceHolder() {
		}
	}

	/**
	 * Private so that instances come from InstanceHolder; the adapter is made later, in init.
	 */
	private DBManager() {
	}

	/**
	 * 是否允许在调试模式下输出
	 *
	 * @param debuggable 是否允许在调试模式下输出
	 */
	public static synchronized void enableDebuggable(boolean debuggable) {
		mDebuggable = debuggable;
	}

	/**
	 * The returned instance may still have a null adapter if init(Context) has not been called
	 * yet.
	 */
	public static DBManager getInstance() {
		return InstanceHolder.sInstance;
	}

	/**
	 * 是否允许在调试模式下输出
	 */
	public static synchronized boolean isDebuggable() {
		return mDebuggable;
	}

	public void beginTransaction(String name, DBTransactionListener listener) {
		// The debug checks run before the adapter call. The new Throwable captures the stack of
		// the caller opening the transaction and is handed to throwDoNotEndTransaction.
		if (mDebuggable) {
			String detail = DebugTools.appendMsg(name, null, null);
			DebugTools.throwMainThreadOperation(detail);
			DebugTools.throwDoNotEndTransaction(name, detail, new Throwable());
		}
		mAdapter.beginTransaction(name, listener);
	}

    public void close(String name) {
        // Before init this does nothing instead of throwing.
        if (mAdapter != null) {
            mAdapter.close(name);
        }
    }

	public SQLiteStatement compileStatement(String name, Class<? extends TableEntry> tableClz, String sql) {
		// The adapter is called first because the debug check needs the compiled statement itself;
		// the Throwable records where it was compiled.
		SQLiteStatement statement = mAdapter.compileStatement(name, tableClz, sql);
        if (mDebuggable) {
            String detail = DebugTools.appendMsg(name, null, sql);
            DebugTools.throwMainThreadOperation(detail);
            DebugTools.throwSQLiteStatementNotClosed(statement, detail, new Throwable());
        }
		return statement;
	}

	/**
	 * 根据表结构Class来创建表
	 *
	 * @param tableClz Class of table scheme
	 */
	public void createTable(String name, Class<? extends TableEntry> tableClz, String alterCmd) {
        // Here alterCmd goes into the table position of appendMsg's detail message.
        if (mDebuggable) {
            DebugTools.throwMainThreadOperation(DebugTools.appendMsg(name, alterCmd, null));
        }
		mAdapter.createTableIfNotExist(name, tableClz, alterCmd);
	}

    public int delete(String name, Class<? extends TableEntry> tableClz, String table, String whereClause, String[] whereArgs) {
        if (mDebuggable) {
            DebugTools.throwMainThreadOperation(DebugTools.appendMsg(name, table, null));
        }
        // Any failure, including Errors, is reported with the database name, table and adapter. It
        // is then rethrown, so the caller still sees the original Throwable; the compiler allows
        // this because the try body throws no checked exceptions.
        try {
            return mAdapter.delete(name, tableClz, table, whereClause, whereArgs);
        } catch (Throwable e) {
            ExceptionUtils.exceptionMonitor(name, table, mAdapter, e);
            throw e;
        }
    }

	public boolean deleteDatabase(File f) {
		// A null file returns false without reaching the adapter; otherwise the adapter's result
		// is returned as is.
		if (f != null && mAdapter.deleteDatabase(f)) {
			return true;
		}
		return false;
	}

	public void enableTrigger(String name, boolean enable) {
		mAdapter.enableTrigger(name, enable);
	}

	/**
	 * 结束事务，见{@link #beginTransaction(String, DBTransactionListener)}
	 */
	public void endTransaction(String name) {
		// DebugTools.endTransaction runs only in debug mode and pairs with
		// throwDoNotEndTransaction, which beginTransaction's debug branch called.
		if (mDebuggable) {
			DebugTools.throwMainThreadOperation(DebugTools.appendMsg(name, null, null));
			DebugTools.endTransaction(name);
		}
		mAdapter.endTransaction(name);
	}

	public boolean execInTransaction(String name, Runnable task, SQLiteTransactionListener listener) {
        if (mDebuggable) {
            DebugTools.throwMainThreadOperation(DebugTools.appendMsg(name, null, null));
        }
        // Unlike the single-table write methods, a failure here is not passed to ExceptionUtils;
        // the boolean comes straight from the adapter.
        return mAdapter.execInTransaction(name, task, listener);
	}

	public void execRaw(String name, String sql) {
        if (mDebuggable) {
            DebugTools.throwMainThreadOperation(DebugTools.appendMsg(name, null, sql));
        }
		// The report gets a null table because raw SQL carries no separate table argument.
		try {
			mAdapter.execRaw(name, sql);
		} catch (Throwable e) {
			ExceptionUtils.exceptionMonitor(name, null, mAdapter, e);
			throw e;
		}
	}

    public void execRawWithoutLock(String name, String sql){
        if (mDebuggable) {
            DebugTools.throwMainThreadOperation(DebugTools.appendMsg(name, null, sql));
        }
        try {
            // The only difference from execRaw(name, sql) is the extra true argument passed to the
            // adapter.
            mAdapter.execRaw(name, sql, true);
        } catch (Throwable e) {
            ExceptionUtils.exceptionMonitor(name, null, mAdapter, e);
            throw e;
        }
    }

	/**
	 * Executes the given write task. Typical usage of this method would look like:
	 * 
	 * <pre>
	 *  DatabaseTask task = new DatabaseTask() {
	 *      public void execute(SQLiteDatabase db) {
	 *          // execute db operations here
	 *      }
	 *  };
	 *  DBManager.getInstance().executeWriteTask(DBName, task);
	 * </pre>
	 */
	public int executeWriteTask(String name, DatabaseTask task) {
		// No debug check or exception reporting happens here; the task runs inside the adapter and
		// its int result is returned unchanged.
		return mAdapter.executeWriteTask(name, task);
	}

	/**
	 * Returns the same proxy on every call, whatever implementation setDBConfigInterface has
	 * supplied.
	 */
	public DBConfigInterface getConfigInterface() {
		return mConfigInterfaceProxy;
	}

	public DBStatisticInterface getDBStatisticInterface() {
		return mDBStatisticInterface;
	}

	/**
	 * Get the connection password.
	 */
	public String getPassword(String name) {
		return mAdapter.getPassword(name);
	}

    public String getPath(String name) {
        return mAdapter.getPath(name);
    }

	public SQLiteDatabase getSqliteDatabase(String name) {
		return mAdapter.getSqliteDatabase(name);
	}

	public long getSqliteHandler(String name){
		return mAdapter.getSqliteHandler(name);
	}

	public boolean hasTable(String name, String tableName) {
		// Returns false rather than throwing when init has not run yet.
		if (mAdapter != null) {
			return mAdapter.hasTable(name, tableName);
		}
		return false;
	}

	/**
	 * Synchronized so that concurrent first calls create only one DBAdapter. Later calls, even
	 * with a different Context, keep the first adapter.
	 */
	public synchronized void init(Context context) {
		if (mAdapter == null) {
			mAdapter = new DBAdapter(context);
		}
	}

    public long insert(String name, Class<? extends TableEntry> tableClz, String table, ContentValues values) {
        if (mDebuggable) {
            DebugTools.throwMainThreadOperation(DebugTools.appendMsg(name, table, null));
        }
        try {
            return mAdapter.insert(name, tableClz, table, values);
        } catch (Throwable e) {
            ExceptionUtils.exceptionMonitor(name, table, mAdapter, e);
            throw e;
        }
    }

    public long insertWithOnConflict(String name, Class<? extends TableEntry> tableClz, String table, ContentValues initialValues, int conflictAlgorithm) {
        if (mDebuggable) {
            DebugTools.throwMainThreadOperation(DebugTools.appendMsg(name, table, null));
        }
        try {
            return mAdapter.insertWithOnConflict(name, tableClz, table, initialValues, conflictAlgorithm);
        } catch (Throwable e) {
            ExceptionUtils.exceptionMonitor(name, table, mAdapter, e);
            throw e;
        }
    }

	/**
	 * Reports the adapter's isSafe value as the encryption state.
	 */
	public boolean isCryptEnabled(){
		return mAdapter.isSafe();
	}

    public Cursor query(String name, Class<? extends TableEntry> tableClz, String table, String[] projection, String selection,
						String[] selectionArgs, String sortOrder, String limit) {
        Cursor cursor;
        // The query runs before the debug check because throwCursorNotClosed needs the returned
        // cursor. If the query throws, no debug check runs.
        try {
            cursor = mAdapter.query(name, tableClz, table, projection, selection, selectionArgs, sortOrder, limit);
        } catch (Throwable e) {
            ExceptionUtils.exceptionMonitor(name, table, mAdapter, e);
            throw e;
        }
        if (mDebuggable) {
            String detail = DebugTools.appendMsg(name, table, null);
            DebugTools.throwMainThreadOperation(detail);
            DebugTools.throwCursorNotClosed(cursor, detail, new Throwable());
        }
        return cursor;

    }

    /**
     * The full form with distinct, groupBy and having goes to the matching adapter overload; the
     * shorter query above uses the adapter's eight-argument form.
     */
    public Cursor query(String name, Class<? extends TableEntry> tableClz, boolean distinct,
                        String table, String[] columns, String whereClause, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit) {
        Cursor cursor;
        try {
            cursor = mAdapter.query(name, tableClz, distinct, table, columns, whereClause, selectionArgs, groupBy,
                    having, orderBy, limit);
        } catch (Throwable e) {
            ExceptionUtils.exceptionMonitor(name, table, mAdapter, e);
            throw e;
        }
        if (mDebuggable) {
            String detail = DebugTools.appendMsg(name, table, null);
            DebugTools.throwMainThreadOperation(detail);
            DebugTools.throwCursorNotClosed(cursor, detail, new Throwable());
        }
        return cursor;
    }

    public Cursor queryRaw(String name, Class<? extends TableEntry> tableClz, String sql, String[] selectionArgs) {

        Cursor cursor;
        try {
            // With no table known for raw SQL, the exception report gets a null table, and
            // appendMsg gets the SQL text as its detail.
            cursor = mAdapter.queryRaw(name, tableClz, sql, selectionArgs);
        } catch (Throwable e) {
            ExceptionUtils.exceptionMonitor(name, null, mAdapter, e);
            throw e;
        }

        if (mDebuggable) {
            String detail = DebugTools.appendMsg(name, null, sql);
            DebugTools.throwMainThreadOperation(detail);
            DebugTools.throwCursorNotClosed(cursor, detail, new Throwable());
        }
        return cursor;
    }

	/**
	 * Data-change listeners are registered per database name, while the status and table listeners
	 * below take no name.
	 */
	public void registerDataManipulationListener(String name, DataManipulationListener listener) {
		mAdapter.addDataManipulationListener(name, listener);
	}

	public void registerStatusListener(DBStatusListener listener) {
		mAdapter.addStatusListener(listener);
	}

	public void registerTableListener(DBTableListener listener) {
		mAdapter.addTableListener(listener);
	}

    public long replace(String name, Class<? extends TableEntry> tableClz, String table, ContentValues values) {
        if (mDebuggable) {
            DebugTools.throwMainThreadOperation(DebugTools.appendMsg(name, table, null));
        }
        try {
            return mAdapter.replace(name, tableClz, table, values);
        } catch (Throwable e) {
            ExceptionUtils.exceptionMonitor(name, table, mAdapter, e);
            throw e;
        }
    }

    public void resetTableStatus() {
        // Does nothing before init.
        if (mAdapter != null) {
            mAdapter.resetTableStatus();
        }
    }

    /**
     * 是否启用加密
     *
     * @param flag 是否启用加密
     */
    @Deprecated
    public void setCryptEnabled(boolean flag, CipherGenerator generator) {
        // mAdapter is used without a null check, so calling this before init throws
        // NullPointerException.
        mAdapter.setCryptEnabled(flag, generator);
    }

	public void setDBConfigInterface(DBConfigInterface configInterface) {
		// The implementation goes into the existing proxy, so objects already returned by
		// getConfigInterface are not replaced.
		mConfigInterfaceProxy.setDBConfigInterface(configInterface);
	}

	public void setDBStatisticInterface(DBStatisticInterface statisticInterface) {
		mDBStatisticInterface.setDBStatisticInterface(statisticInterface);
	}

	public void setTransactionSuccessful(String name) {
        if (mDebuggable) {
            DebugTools.throwMainThreadOperation(DebugTools.appendMsg(name, null, null));
        }
		mAdapter.setTransactionSuccessful(name);
	}

	public void unregisterDataManipulationListener(String name, DataManipulationListener listener) {
		mAdapter.removeDataManipulationListener(name, listener);
	}

	public void unregisterStatusListener(DBStatusListener listener) {
		mAdapter.removeStatusListener(listener);
	}

	public void unregisterTableListener(DBTableListener listener) {
		mAdapter.removeTableListener(listener);
	}

    public int update(String name, Class<? extends TableEntry> tableClz, String table, ContentValues values, String whereClause,
                      String[] whereArgs) {
        if (mDebuggable) {
            DebugTools.throwMainThreadOperation(DebugTools.appendMsg(name, table, null));
        }
        try {
            return mAdapter.update(name, tableClz, table, values, whereClause, whereArgs);
        } catch (Throwable e) {
            ExceptionUtils.exceptionMonitor(name, table, mAdapter, e);
            throw e;
        }
    }

    public int updateWithOnConflict(String name, Class<? extends TableEntry> tableClz, String table, ContentValues initialValues, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        if (mDebuggable) {
            DebugTools.throwMainThreadOperation(DebugTools.appendMsg(name, table, null));
        }
        try {
            return mAdapter.updateWithOnConflict(name, tableClz, table, initialValues, whereClause, whereArgs, conflictAlgorithm);
        } catch (Throwable e) {
            ExceptionUtils.exceptionMonitor(name, table, mAdapter, e);
            throw e;
        }
    }

    /**
     * Delegates to the deprecated overload with a null CipherGenerator.
     */
    public void setCryptEnabled(boolean flag) {
        setCryptEnabled(flag, null);
    }

    /**
     * This is the bind-values form of execRaw; like the other raw SQL methods, it reports errors
     * with a null table.
     */
    public void execRaw(String name, String sql, Object[]  values) {
        if (mDebuggable) {
            DebugTools.throwMainThreadOperation(DebugTools.appendMsg(name, null, sql));
        }
        try {
            mAdapter.execRaw(name, sql, values);
        } catch (Throwable e) {
            ExceptionUtils.exceptionMonitor(name, null, mAdapter, e);
            throw e;
        }
    }

    /**
     * Shortcut with a null DBTransactionListener; the debug checks of the two-argument form still
     * apply.
     */
    public void beginTransaction(String name) {
        beginTransaction(name, null);
    }


}
