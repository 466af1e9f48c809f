/*
 * Stand-in for the AppMonitor SDK's Measure (Alibaba's app-performance reporting library, not
 * served): one named measure of a monitor point.
 */
package com.alibaba.mtl.appmonitor.model;

public class Measure {
    protected String name;
    protected Double min;
    protected Double max;

    public Measure(String name) {
        this.name = name;
    }

    public void setRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /** A value outside the range set with setRange is not counted. */
    public boolean valid(MeasureValue value) {
        if (value == null) {
            return false;
        }
        double v = value.getValue();
        return (min == null || v >= min) && (max == null || v <= max);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
