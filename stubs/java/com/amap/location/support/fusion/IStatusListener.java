/*
 * Stand-in for the AMap location SDK's support layer, IStatusListener (the maker's location engine, not
 * served). Told of engine status changes reported to the remote process.
 */
package com.amap.location.support.fusion;

import org.json.JSONObject;

public interface IStatusListener {
    void onStatusChanged(String action, int arg1, int arg2, JSONObject extra);
}
