/*
 * Stand-in for the AMap location SDK's support layer, IBroadcastListener (the maker's location engine, not
 * served). A system broadcast the platform registers a receiver for, with the extras to
 * pass on.
 */
package com.amap.location.support.common;

public interface IBroadcastListener {
    String getAction();

    String getBroadcastPermission();

    String getStringExtraKey();

    String getLongExtraKey();

    String getBooleanExtraKey();

    void onReceive(String action, String stringExtra, long longExtra, boolean booleanExtra);
}
