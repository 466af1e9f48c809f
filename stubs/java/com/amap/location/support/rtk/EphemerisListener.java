/*
 * Stand-in for the AMap location SDK's support layer, EphemerisListener (the maker's location engine, not
 * served). Told of ephemeris file changes.
 */
package com.amap.location.support.rtk;

public interface EphemerisListener {
    /** Navigation started or stopped; most listeners ignore this. */
    default void onActiveChanged(boolean onNavi) {
    }

    void onChange(String file, String host);

    /** The ephemeris data were dropped; most listeners ignore this. */
    default void onReset() {
    }
}
