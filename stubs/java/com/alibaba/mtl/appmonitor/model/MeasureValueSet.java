/*
 * Stand-in for the AppMonitor SDK's MeasureValueSet (Alibaba's app-performance reporting
 * library): measure name to committed value.
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureValueSet {
    private final Map<String, MeasureValue> values = new LinkedHashMap<>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public static MeasureValueSet create(Map<String, Double> map) {
        MeasureValueSet set = new MeasureValueSet();
        if (map != null) {
            for (Map.Entry<String, Double> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    set.setValue(entry.getKey(), entry.getValue());
                }
            }
        }
        return set;
    }

    public MeasureValueSet setValue(String name, double value) {
        values.put(name, MeasureValue.create(value));
        return this;
    }

    public MeasureValueSet setValue(String name, MeasureValue value) {
        values.put(name, value);
        return this;
    }

    public MeasureValue getValue(String name) {
        return values.get(name);
    }

    public boolean containValue(String name) {
        return values.containsKey(name);
    }

    public Map<String, MeasureValue> getMap() {
        return values;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
