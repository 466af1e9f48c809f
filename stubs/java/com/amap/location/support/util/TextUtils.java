/*
 * Stand-in for the AMap location SDK's support layer, TextUtils (the maker's location engine, not
 * served). String helpers of the engine.
 */
package com.amap.location.support.util;

import com.amap.location.support.bean.location.AmapLocation;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String getLocationLog(AmapLocation location) {
        if (location == null) {
            return "null";
        }
        return "{" + location.getProvider() + "," + location.getLongitude() + "," + location.getLatitude() + ","
                + location.getAccuracy() + "," + location.getSpeed() + "," + location.getBearing() + ","
                + location.getLocationUtcTime() + "," + location.getSubType() + "}";
    }
}
