/*
 * Stand-in for the AMap location SDK's support layer, CloudSdkUtils (the maker's location engine, not
 * served). Settings the cloud SDK hands over; none here, so each answers its default.
 */
package com.amap.location.support.util;

public class CloudSdkUtils {
    public static String getConfig(String key, String defaultValue) {
        return defaultValue;
    }
}
