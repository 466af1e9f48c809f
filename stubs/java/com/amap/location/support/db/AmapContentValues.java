/*
 * Stand-in for the AMap location SDK's support layer, AmapContentValues (the maker's location engine, not
 * served). Column values for an insert.
 */
package com.amap.location.support.db;

import java.util.HashMap;
import java.util.Map;

public class AmapContentValues {
    private final Map<String, Object> mValues = new HashMap<>();

    public void put(String key, int value) {
        mValues.put(key, value);
    }

    public void clear() {
        mValues.clear();
    }
}
