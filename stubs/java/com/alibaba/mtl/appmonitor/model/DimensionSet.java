/*
 * Stand-in for the AppMonitor SDK's DimensionSet (Alibaba's app-performance reporting library):
 * the dimension names registered for a monitor point.
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DimensionSet {
    private final List<String> dimensions = new ArrayList<>(3);

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public static DimensionSet create(Collection<String> names) {
        DimensionSet set = new DimensionSet();
        if (names != null) {
            for (String name : names) {
                set.addDimension(name);
            }
        }
        return set;
    }

    public static DimensionSet create(String[] names) {
        DimensionSet set = new DimensionSet();
        if (names != null) {
            for (String name : names) {
                set.addDimension(name);
            }
        }
        return set;
    }

    public DimensionSet addDimension(String name) {
        if (name != null && !dimensions.contains(name)) {
            dimensions.add(name);
        }
        return this;
    }

    public DimensionSet addDimension(String name, String defaultValue) {
        return addDimension(name);
    }

    public String getDimension(String name) {
        return dimensions.contains(name) ? name : null;
    }

    public List<String> getDimensions() {
        return dimensions;
    }
}
