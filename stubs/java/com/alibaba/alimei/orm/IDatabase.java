/*
 * Stand-in for the alimei ORM (the maker's in-house Android ORM, not served), as the DNS SDK uses it:
 * annotated entry classes on SQLite tables, created per Configuration by AlimeiOrm.initialize, with
 * migrations on upgrade; values always go to SQLite as bound parameters.
 */
package com.alibaba.alimei.orm;

import android.database.sqlite.SQLiteDatabase;

/** One open database of a Configuration. */
public interface IDatabase {

    SQLiteDatabase getSQLiteDatabase();
}
