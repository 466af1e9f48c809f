/*
 * Sends hot-patch metrics to the Statistics artifact obtained from Doraemon. Each module and point
 * pair must be registered with its dimension and measure names before events are committed. commit
 * therefore first calls registerStat, which registers a pair once and remembers it in
 * registeredFlags, and then commits the event. commitWithTag adds the tag as a stepKey dimension
 * before committing.
 */
package com.alibaba.android.dingtalkbase.hotpatch;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MetricsReporter;

public class HotPatchStatisticImpl implements MetricsReporter {
    /**
     * Keyed by module + "&" + point, e.g. "m&p"; a flag stays false until registration succeeds.
     */
    public final Map<String, AtomicBoolean> registeredFlags = new ConcurrentHashMap<>();
    public static final String stepKeyName = "stepKey";

    @Override
    public void commitWithTag(String module, String point, String tag, Map<String, String> dimensions, Map<String, Double> measures) {
        // This writes into the caller's map, so the map must be mutable and the caller sees the
        // added entry.
        dimensions.put(stepKeyName, tag);
        commit(module, point, dimensions, measures);
    }

    // Registers the dimension and measure sets once per module and point.
    public final synchronized boolean registerStat(String module, String point, Map<String, String> dimensions, Map<String, Double> measures) {
        String fullPoint = module + "&" + point;
        AtomicBoolean registered = this.registeredFlags.get(fullPoint);
        if (registered == null) {
            registered = new AtomicBoolean(false);
            this.registeredFlags.put(fullPoint, registered);
        } else if (registered.get()) {
            return true;
        }
        // Without the artifact the method returns false and leaves the flag false, so the next
        // commit retries registration.
        Statistics stat = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (stat == null) {
            return false;
        }
        DimensionSet dimensionSet = DimensionSet.create();
        if (dimensions != null) {
            // Only the names present at the first successful registration are registered; keys
            // that appear in later calls are not.
            for (String dimensionName : dimensions.keySet()) {
                if (!TextUtils.isEmpty(dimensionName)) {
                    dimensionSet.addDimension(dimensionName);
                }
            }
        }
        MeasureSet measureSet = MeasureSet.create();
        if (measures != null) {
            for (String measureName : measures.keySet()) {
                if (!TextUtils.isEmpty(measureName)) {
                    measureSet.addMeasure(measureName);
                }
            }
        }
        stat.register(module, point, dimensionSet, measureSet);
        registered.set(true);
        return true;
    }

    @Override
    public void commit(String module, String point, Map<String, String> dimensions, Map<String, Double> measures) {
        Statistics stat;
        if (registerStat(module, point, dimensions, measures) && (stat = (Statistics) Doraemon.getArtifact("STATISTICS")) != null) {
            stat.commitStatEvent(module, point, dimensions, measures);
        }
    }
}
