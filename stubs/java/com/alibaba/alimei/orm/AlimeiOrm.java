/*
 * Stand-in for the alimei ORM (the maker's in-house Android ORM, not served), as the DNS SDK uses it:
 * annotated entry classes on SQLite tables, created per Configuration by AlimeiOrm.initialize, with
 * migrations on upgrade; values always go to SQLite as bound parameters.
 */
package com.alibaba.alimei.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.alimei.orm.migration.Migration;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Opens each configured database (tables created on first open, migrations run on upgrade). */
public class AlimeiOrm {

    static final Map<String, IDatabase> databases = new ConcurrentHashMap<String, IDatabase>();

    public static synchronized void initialize(Context context, List<Configuration> configurations) {
        for (final Configuration configuration : configurations) {
            if (databases.containsKey(configuration.databaseName)) {
                continue;
            }
            final SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(),
                    configuration.databaseName + ".db", null, configuration.databaseVersion) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (Class<? extends TableEntry> entryClass : configuration.tableEntries) {
                        db.execSQL(TableEntry.createTableSql(entryClass));
                    }
                }

                @Override
                public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
                    onCreate(db);
                    IDatabase database = new IDatabase() {
                        @Override
                        public SQLiteDatabase getSQLiteDatabase() {
                            return db;
                        }
                    };
                    for (Migration migration : configuration.migrations) {
                        migration.up(database, newVersion - oldVersion, oldVersion);
                    }
                }
            };
            databases.put(configuration.databaseName, new IDatabase() {
                @Override
                public SQLiteDatabase getSQLiteDatabase() {
                    return helper.getWritableDatabase();
                }
            });
        }
    }

    public static IDatabase getDatabase(String databaseName) {
        IDatabase database = databases.get(databaseName);
        if (database == null) {
            throw new IllegalStateException("database " + databaseName + " is not initialized");
        }
        return database;
    }
}
