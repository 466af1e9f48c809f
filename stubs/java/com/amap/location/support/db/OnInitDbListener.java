/*
 * Stand-in for the AMap location SDK's support layer, OnInitDbListener (the maker's location engine, not
 * served). Told when a database is created or changes version.
 */
package com.amap.location.support.db;

public interface OnInitDbListener {
    void onCreate();

    void onUpgrade(int oldVersion, int newVersion);

    void onDowngrade(int oldVersion, int newVersion);
}
