/*
 * Stand-in for the AppMonitor SDK's Transaction (Alibaba's app-performance reporting library):
 * times named measures between begin and end and commits them to the stand-in AppMonitor.
 */
package com.alibaba.mtl.appmonitor;

import android.os.SystemClock;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.Map;

public class Transaction {
    private final String module;
    private final String monitorPoint;
    private DimensionValueSet dimensionValues;
    private final Map<String, Long> started = new HashMap<>();
    private final MeasureValueSet measureValues = MeasureValueSet.create();

    Transaction(String module, String monitorPoint, DimensionValueSet dimensionValues) {
        this.module = module;
        this.monitorPoint = monitorPoint;
        this.dimensionValues = dimensionValues;
    }

    public void addDimensionValues(DimensionValueSet values) {
        if (dimensionValues == null) {
            dimensionValues = DimensionValueSet.create();
        }
        dimensionValues.addValues(values);
    }

    public void addDimensionValues(String name, String value) {
        if (dimensionValues == null) {
            dimensionValues = DimensionValueSet.create();
        }
        dimensionValues.setValue(name, value);
    }

    public void begin(String measureName) {
        synchronized (started) {
            started.put(measureName, SystemClock.elapsedRealtime());
        }
    }

    public void end(String measureName) {
        Long begin;
        synchronized (started) {
            begin = started.remove(measureName);
        }
        if (begin == null) {
            return;
        }
        measureValues.setValue(measureName, SystemClock.elapsedRealtime() - begin);
        AppMonitor.Stat.commit(module, monitorPoint, dimensionValues, measureValues);
    }
}
