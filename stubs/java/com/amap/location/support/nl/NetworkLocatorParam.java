/*
 * Stand-in for the AMap location SDK's support layer, NetworkLocatorParam (the maker's location engine, not
 * served). Extra parameters sent with the next network location request.
 */
package com.amap.location.support.nl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkLocatorParam {
    private static final NetworkLocatorParam INSTANCE = new NetworkLocatorParam();
    private final Map<String, String> mParams = new ConcurrentHashMap<>();

    public static NetworkLocatorParam getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        if (key != null) {
            if (value == null) {
                mParams.remove(key);
            } else {
                mParams.put(key, value);
            }
        }
    }

    public void putAll(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

}
