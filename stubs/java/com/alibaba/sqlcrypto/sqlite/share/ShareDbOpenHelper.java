/*
 * Stand-in for the sqlcrypto library's ShareDbOpenHelper (the maker's encrypted SQLite, not served). It hands
 * on to Android's own SQLite (android.database.sqlite): the database is not encrypted, and a
 * password given is kept but not applied. Opens a database another process component shares.
 */
package com.alibaba.sqlcrypto.sqlite.share;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

public interface ShareDbOpenHelper {
    SQLiteDatabase open(String databaseFile, String password);
}
