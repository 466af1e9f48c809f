/*
 * Stand-in for the AMap location SDK's support layer, IDbManager (the maker's location engine, not
 * served). Opens databases.
 */
package com.amap.location.support.db;

public interface IDbManager {
    IDbHelper getDbHelper(String name, int version);
}
