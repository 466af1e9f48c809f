/*
 * Stand-in for the alimei ORM (the maker's in-house Android ORM, not served), as the DNS SDK uses it:
 * annotated entry classes on SQLite tables, created per Configuration by AlimeiOrm.initialize, with
 * migrations on upgrade; values always go to SQLite as bound parameters.
 */
package com.alibaba.alimei.orm;

import com.alibaba.alimei.orm.migration.Migration;

import java.util.ArrayList;
import java.util.List;

/** One database: its name, version, entry classes (one table each) and migrations. */
public class Configuration {

    public final String databaseName;
    public final int databaseVersion;
    public final List<Class<? extends TableEntry>> tableEntries = new ArrayList<Class<? extends TableEntry>>();
    public final List<Migration> migrations = new ArrayList<Migration>();

    public Configuration(String databaseName, int databaseVersion) {
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;
    }

    public void addTableEntry(Class<? extends TableEntry> entryClass) {
        tableEntries.add(entryClass);
    }

    public void addMigration(Migration migration) {
        migrations.add(migration);
    }
}
