/*
 * Keeps one database helper per name in a static map shared by all instances, building a
 * DbHelperImpl with the given version on the first request for that name.
 */
package com.amap.location.db;

import com.amap.location.support.db.IDbHelper;
import com.amap.location.support.db.IDbManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.DbHelperImpl;

public class DbManagerImpl implements IDbManager {

    public static Map<String, IDbHelper> helpers = new HashMap<String, IDbHelper>();

    @Override
    public IDbHelper getDbHelper(String name, int version) {
        // A name already in the map returns its helper whatever version is passed; the version
        // only takes effect when the helper is first created.
        if (helpers.containsKey(name)) {
            return helpers.get(name);
        } else {
            IDbHelper dbHelper = new DbHelperImpl(name, version);
            helpers.put(name, dbHelper);
            return dbHelper;
        }
    }
}
