/*
 * Adapts ICoreStatistic calls, which use plain maps and lists, to the app-monitor model types and
 * forwards them to the Statistics artifact obtained from Doraemon. register turns name lists into
 * dimension and measure sets, and commit turns key-value maps into value sets for the same module
 * and point. Both look the artifact up on each call and do nothing when it is absent. Any failure
 * is logged instead of thrown.
 */
package com.alibaba.doraemon.impl.statistics.request;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.stats.ICoreStatistic;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.List;
import java.util.Map;

public class CoreStatisticImpl implements ICoreStatistic {

    private static final String TAG = "CoreStatisticImpl";
    
    @Override
    public void commit(String module, String point, Map<String, String> dimensions, Map<String, Double> measures) {
        try {
            // The artifact is fetched per call, so a Statistics instance that appears later is
            // picked up without re-creating this object.
            Statistics s = (Statistics) Doraemon.getArtifact("STATISTICS");
            if(s == null) {
                return;
            }
            
            // A null dimensions map yields an empty value set, which is still committed.
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            
            if (dimensions != null) {
                for (Map.Entry<String, String> entry : dimensions.entrySet()) {
                    if(entry == null) {
                        continue;
                    }
                    
                    dimensionValueSet.setValue(entry.getKey(), entry.getValue());
                }
            }
            
            MeasureValueSet measureValueSet = MeasureValueSet.create();
            if(measures != null) {
                for (Map.Entry<String, Double> entry : measures.entrySet()) {
                    if(entry == null) {
                        continue;
                    }
                    
                    // The cast unboxes the Double. A null value throws NullPointerException, which
                    // the catch below logs, and nothing is committed for that call.
                    measureValueSet.setValue(entry.getKey(), (double) entry.getValue());
                }
            }
            
            s.commit(module, point, dimensionValueSet, measureValueSet);
        } catch (Throwable e) {
            DoraemonLog.outLogError(TAG, "CoreStatisticImpl commit error: " + e.getMessage());
        }
    }

    @Override
    public void register(String module, String point, List<String> dimensions, List<String> measures) {
        try {
            Statistics s = (Statistics) Doraemon.getArtifact("STATISTICS");
            if(s == null) {
                return;
            }
            
            DimensionSet dimensionSet = DimensionSet.create();
            if (dimensions != null) {
                for (String dimension : dimensions) {
                    // Null or empty names are skipped rather than registered.
                    if (TextUtils.isEmpty(dimension)) {
                        continue;
                    }

                    dimensionSet.addDimension(dimension);
                }
            }

            MeasureSet measureSet = MeasureSet.create();
            if (measures != null) {
                for (String measure : measures) {
                    if (TextUtils.isEmpty(measure)) {
                        continue;
                    }

                    measureSet.addMeasure(measure);
                }
            }
            
            s.register(module, point, dimensionSet, measureSet);
        } catch (Throwable e) {
            DoraemonLog.outLogError(TAG, "CoreStatisticImpl register error: " + e.getMessage());
        }
    }

}
