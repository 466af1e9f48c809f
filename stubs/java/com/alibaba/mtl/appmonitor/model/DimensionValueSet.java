/*
 * Stand-in for the AppMonitor SDK's DimensionValueSet (Alibaba's app-performance reporting
 * library): dimension name to committed value.
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionValueSet {
    private final Map<String, String> values = new LinkedHashMap<>();

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public static DimensionValueSet create(int capacity) {
        return new DimensionValueSet();
    }

    public static DimensionValueSet fromStringMap(Map<String, String> map) {
        DimensionValueSet set = new DimensionValueSet();
        if (map != null) {
            set.values.putAll(map);
        }
        return set;
    }

    public DimensionValueSet setValue(String name, String value) {
        values.put(name, value == null ? "null" : value);
        return this;
    }

    public void setMap(Map<String, String> map) {
        values.clear();
        if (map != null) {
            values.putAll(map);
        }
    }

    public DimensionValueSet addValues(DimensionValueSet other) {
        if (other != null) {
            values.putAll(other.values);
        }
        return this;
    }

    public String getValue(String name) {
        return values.get(name);
    }

    public boolean containValue(String name) {
        return values.containsKey(name);
    }

    public Map<String, String> getMap() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
