/*
 * Stand-in for the AMap location SDK's support layer, AmapCloudManager (the maker's location engine, not
 * served). Server-pushed settings of the engine. No settings server is reachable here,
 * so every key answers the caller's default and listeners are kept but never told of a change.
 */
package com.amap.location.support.cloud;

import com.amap.location.support.handler.AmapLooper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public class AmapCloudManager {
    private static final AmapCloudManager INSTANCE = new AmapCloudManager();

    private final Map<IAmapCloudListener, AmapLooper> mListeners = new ConcurrentHashMap<>();

    public static AmapCloudManager getInstance() {
        return INSTANCE;
    }

    public void addListener(IAmapCloudListener listener, AmapLooper looper) {
        if (listener != null && looper != null) {
            mListeners.put(listener, looper);
        }
    }

    public int getCloud(String key, int defaultValue) {
        return defaultValue;
    }

    public long getCloud(String key, long defaultValue) {
        return defaultValue;
    }

    public double getCloud(String key, double defaultValue) {
        return defaultValue;
    }

    public boolean getCloud(String key, boolean defaultValue) {
        return defaultValue;
    }

    public String getCloud(String key, String defaultValue) {
        return defaultValue;
    }

    public JSONObject getCloud(String key, JSONObject defaultValue) {
        return defaultValue;
    }
}
