/*
 * Stand-in for the AMap location SDK's support layer, GeoUtils (the maker's location engine, not
 * served). Geodesy helpers.
 */
package com.amap.location.support.util;

public class GeoUtils {
    /** Great-circle distance in meters. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        android.location.Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /** True for a mobile country code outside mainland China (460). */
    public static boolean mccOutOfCN(int mcc) {
        return mcc > 0 && mcc != 460;
    }
}
