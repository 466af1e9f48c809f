/*
 * Stand-in for the AMap location SDK's support layer, IDbHelper (the maker's location engine, not
 * served). One database of the engine; implemented by the host's helper.
 */
package com.amap.location.support.db;

public interface IDbHelper {
    void initDb(OnInitDbListener listener);

    void createTable(String sql);

    void execSQL(String sql);

    long insertWithOnConflict(String table, String nullColumnHack, AmapContentValues values, int conflictAlgorithm);

    int delete(String table, String whereClause, String[] whereArgs);

    IAmapCursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                      String orderBy);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
