/*
 * Stand-in for the AMap location SDK's support layer, LocationGuarderListener (the maker's location engine, not
 * served). Told when the location guard changes state.
 */
package com.amap.location.support.guard;

public interface LocationGuarderListener {
    void onStatusChanged(LocationGuarderStatus status);
}
