/*
 * Stand-in for the alimei ORM (the maker's in-house Android ORM, not served), as the DNS SDK uses it:
 * annotated entry classes on SQLite tables, created per Configuration by AlimeiOrm.initialize, with
 * migrations on upgrade; values always go to SQLite as bound parameters.
 */
package com.alibaba.alimei.orm.migration;

import com.alibaba.alimei.orm.IDatabase;

/** A schema step run when the database is opened at a higher version than it was stored at. */
public interface Migration {

    String getMigrationUUID();

    void up(IDatabase database, int delta, int fromVersion);
}
