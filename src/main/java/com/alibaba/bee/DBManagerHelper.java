/*
 * Base for per-database helpers. A subclass names its database through getDatabaseName, and the
 * table, query, SQL, path and handler methods here pass that name with their own arguments to
 * DBManager.getInstance(), where the debug checks and exception reporting happen. The transaction
 * methods beginTransaction, endTransaction and setTransactionSuccessful differ: they take the
 * database name as a parameter instead of calling getDatabaseName. DBManager must already have
 * been initialised through init(Context) before any of these calls reach it.
 */
package com.alibaba.bee;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.bee.impl.table.TableEntry;

/**
 * DBManager helper支持辅助类，为简化DBManager的调用，封装一些常用开销操作
 */
public abstract class DBManagerHelper {

    /**
     * Uses DBManager's one-argument form, which begins the transaction with a null listener.
     */
    public void beginTransaction(String name){
        DBManager.getInstance().beginTransaction(name);
    }

    public SQLiteStatement compileStatement(Class<? extends TableEntry> tableClz, String sql){
        return DBManager.getInstance().compileStatement(getDatabaseName(), tableClz, sql);
    }

    public int delete(Class<? extends TableEntry> tableClz, String table, String whereClause, String[] whereArgs){
        return DBManager.getInstance().delete(getDatabaseName(), tableClz, table, whereClause, whereArgs);
    }

    public void endTransaction(String name){
        DBManager.getInstance().endTransaction(name);
    }

    /**
     * Runs in the database named by getDatabaseName; the boolean result is whatever DBManager
     * returns.
     */
    public boolean execInTransaction(Runnable task, SQLiteTransactionListener listener) {
        return DBManager.getInstance().execInTransaction(getDatabaseName(), task, listener);
    }

    public void execRaw(String sql){
        DBManager.getInstance().execRaw(getDatabaseName(), sql);
    }

    /**
     * Called again by every delegating method rather than cached, so a subclass that later returns
     * a different name sends later calls to that database.
     */
    public abstract String getDatabaseName();

    public String getPath(){
        return DBManager.getInstance().getPath(getDatabaseName());
    }

    public long getSqliteHandler(){
        return DBManager.getInstance().getSqliteHandler(getDatabaseName());
    }

    public long insert(Class<? extends TableEntry> tableClz, String table, ContentValues values){

        return DBManager.getInstance().insert(getDatabaseName(), tableClz, table, values);
    }

    public Cursor query(Class<? extends TableEntry> tableClz, boolean distinct, String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having, String orderBy, String limit){
        return DBManager.getInstance().query(getDatabaseName(), tableClz, distinct, table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Maps to DBManager's eleven-argument query with distinct false, null groupBy and having, and
     * sortOrder used as orderBy, not to DBManager's eight-argument query.
     */
    public Cursor query(Class<? extends TableEntry> tableClz, String table, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder, String limit){
        return DBManager.getInstance().query(getDatabaseName(), tableClz, false, table, projection, selection,
                selectionArgs, null, null, sortOrder, limit);
    }

    /**
     * Raw SQL goes through DBManager.queryRaw, so the exception report there carries a null table.
     */
    public Cursor queryRaw(Class<? extends TableEntry> tableClz, String sql, String[] selectionArgs){
        return DBManager.getInstance().queryRaw(getDatabaseName(), tableClz, sql, selectionArgs);
    }

    public long replace(Class<? extends TableEntry> tableClz, String table, ContentValues values){
        return DBManager.getInstance().replace(getDatabaseName(), tableClz, table, values);
    }

    public void setTransactionSuccessful(String name){
        DBManager.getInstance().setTransactionSuccessful(name);
    }

    public int update(Class<? extends TableEntry> tableClz, String table, ContentValues values, String whereClause,
                      String[] whereArgs){
        return DBManager.getInstance().update(getDatabaseName(), tableClz, table, values, whereClause, whereArgs);
    }

    public void execRaw(String sql, Object[] values) {
        DBManager.getInstance().execRaw(getDatabaseName(), sql, values);
    }
}
