/*
 * Stand-in for the AMap location SDK's support layer, PhoneStatListener (the maker's location engine, not
 * served). Told when a watched phone state changes.
 */
package com.amap.location.support.signal.status;

import org.json.JSONObject;

public interface PhoneStatListener {
    long getAction();

    void onChange(long action, JSONObject params);
}
