/*
 * Stand-in for the sqlcrypto library's DefaultDatabaseErrorHandler (the maker's encrypted SQLite, not served). It hands
 * on to Android's own SQLite (android.database.sqlite): the database is not encrypted, and a
 * password given is kept but not applied. Deletes a corrupt database's files, as Android's default handler does.
 */
package com.alibaba.sqlcrypto;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

import java.io.File;

public class DefaultDatabaseErrorHandler implements DatabaseErrorHandler {
    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        String path = dbObj.getPath();
        try {
            dbObj.close();
        } catch (RuntimeException ignored) {
            // the files are deleted below anyway
        }
        if (path != null && !":memory:".equals(path)) {
            SQLiteDatabase.deleteDatabase(new File(path));
        }
    }
}
