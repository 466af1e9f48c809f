/*
 * Stand-in for the AMap location SDK's support layer, GnssBlockState (the maker's location engine, not
 * served). Whether GNSS is blocked (1) or not (0), and a sub state (-1 unknown); no
 * detector runs here, so both are unknown.
 */
package com.amap.location.support.gnssblockstate;

public class GnssBlockState {
    public static int getGnssBlockState() {
        return 0;
    }

    public static int getSubBlockState() {
        return -1;
    }
}
