/*
 * Stand-in for the AMap location SDK's support layer, HttpRequestHelper (the maker's location engine, not
 * served). Query parameters every engine request carries.
 */
package com.amap.location.support.network;

import com.amap.location.support.header.HeaderConfig;

public class HttpRequestHelper {
    public static String getCommonParams() {
        return "&product=" + HeaderConfig.getProductId() + "&version=" + HeaderConfig.getProductVersion()
                + "&sdk=" + HeaderConfig.getSystemVersionInt() + "&model=" + android.net.Uri.encode(HeaderConfig.getDeviceMode());
    }
}
