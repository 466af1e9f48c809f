/*
 * Stand-in for the AMap location SDK's support layer, HttpRequest (the maker's location engine, not
 * served). One request of the engine's HTTP layer.
 */
package com.amap.location.support.network;

import com.amap.location.support.header.HeaderConfig;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    public String url;
    public Map<String, String> headers = new HashMap<>();
    public byte[] body;
    public int timeout = 15000;
    public boolean returnBytes = true;

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** Adds the product identity headers. */
    public void addProductHeader() {
        headers.put("aps_c_src", android.util.Base64.encodeToString(getHeaderProductType().getBytes(), 2));
        headers.put("aps_c_key", android.util.Base64.encodeToString(getHeaderProductInfo().getBytes(), 2));
    }

    public static String getHeaderProductType() {
        return String.valueOf(HeaderConfig.getProductId());
    }

    public static String getHeaderProductInfo() {
        return HeaderConfig.getProductVersion() + "," + HeaderConfig.getPackageName() + ","
                + HeaderConfig.getSystemVersionInt();
    }
}
