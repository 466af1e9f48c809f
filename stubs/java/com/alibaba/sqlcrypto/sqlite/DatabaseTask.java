/*
 * Stand-in for the sqlcrypto library's DatabaseTask (the maker's encrypted SQLite, not served). It hands
 * on to Android's own SQLite (android.database.sqlite): the database is not encrypted, and a
 * password given is kept but not applied. Work run on the database in one write transaction.
 */
package com.alibaba.sqlcrypto.sqlite;

public interface DatabaseTask {
    void execute(SQLiteDatabase db);
}
