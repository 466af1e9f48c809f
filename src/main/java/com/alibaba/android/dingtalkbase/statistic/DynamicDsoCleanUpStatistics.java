/*
 * Reports the outcome of cleaning up a dynamically loaded so library as a statistics event. Each
 * event has two dimensions, the library name and a result string, under one module and point.
 * commitResult registers the point through register before its first commit, and the shared
 * registered flag keeps later calls from registering again.
 */
package com.alibaba.android.dingtalkbase.statistic;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import android.annotation.NonNull;

/**
 * 动态 so 清理统计.
 *
 */
public class DynamicDsoCleanUpStatistics {

    public static final String MODULE_NAME = "DynamicSo";
    public static final String POINT_NAME = "DsoCleanUp";

    public static final String KEY_SO_NAME = "so_name";
    public static final String KEY_RESULT = "result";

    /**
     * Looked up once when the class loads; every register and commit in this class goes through
     * this instance.
     */
    public static Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");

    public static boolean registered = false;

    public static synchronized void register() {
        DimensionSet dimensions = DimensionSet.create();
        {
            dimensions.addDimension(KEY_SO_NAME);
            dimensions.addDimension(KEY_RESULT);
        }
        MeasureSet measures = MeasureSet.create();
        // Both dimensions must be declared here before commit sets values for them; the measure
        // set is empty, so each event carries only dimension values.
        statistics.register(MODULE_NAME, POINT_NAME, dimensions, measures, true);
        registered = true;
    }

    public static void commitResult(String soName, @NonNull String result) {
        if (!registered) {
            register();
        }

        DimensionValueSet dimensionValues = DimensionValueSet.create();
        {
            // A null or empty name is reported as "unknown" so the dimension always has a value,
            // while result is passed on as given.
            if (TextUtils.isEmpty(soName)) {
                soName = "unknown";
            }
            dimensionValues.setValue(KEY_SO_NAME, soName);
            dimensionValues.setValue(KEY_RESULT, result);
        }
        MeasureValueSet measureValues = MeasureValueSet.create();
        statistics.commit(MODULE_NAME, POINT_NAME, dimensionValues, measureValues);
    }
}
