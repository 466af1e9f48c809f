/*
 * Stand-in for the AMap location SDK's support layer, KeyValueStorer (the maker's location engine, not
 * served). A saved key/value store.
 */
package com.amap.location.support.storage;

import java.util.Map;

public interface KeyValueStorer {
    void clear();

    Map<String, ?> getAll();

    boolean getBoolean(String key, boolean defaultValue);

    double getDouble(String key, double defaultValue);

    float getFloat(String key, float defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putFloat(String key, float value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void remove(String key);

    void save();
}
