/*
 * Reports the outcome of loading a native library as an app-monitor statistic, keyed by CPU word
 * size, library name and load result. The Statistics artifact is fetched once when the class
 * loads. commitLoadResult registers the monitor point on first use and then commits one record
 * with three dimension values and no measures. The RESULT_ constants are the values meant for the
 * load_result dimension.
 */
package com.alibaba.android.dingtalkbase.relinker;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.AbiUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class ReLinkerMonitorUtils {

    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_SUCCESS_DEGRADE = "success_degrade";
    public static final String RESULT_SUCCESS_SPLIT = "success_split";
    public static final String RESULT_NO_CONTEXT = "no_context";
    public static final String RESULT_FAILED_DEGRADE = "failed_degrade";
    public static final String RESULT_FAILED_SPLIT = "failed_split";

    // app monitor statistics
    public static final String MODULE_NAME = "dingtalkbase";
    public static final String MONITOR_POINT = "so_relinker";
    public static final String DIMENSION_ABI_TYPE = "abi_type";
    public static final String DIMENSION_SO_NAME = "so_name";
    public static final String DIMENSION_LOAD_RESULT = "load_result";
    /**
     * Set only after registration, so commitLoadResult registers lazily before its first commit
     * and skips it afterwards.
     */
    public static boolean registered;
    public static Statistics statistics;

    static {
        statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
    }


    /**
     * Declares the abi, library-name and result dimensions with an empty measure set under the
     * module and point names. Registration has to come before any commit, and commitLoadResult
     * ensures that through the registered flag.
     */
    public static synchronized void registerStatistics() {
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(DIMENSION_ABI_TYPE);
        dimensionSet.addDimension(DIMENSION_SO_NAME);
        dimensionSet.addDimension(DIMENSION_LOAD_RESULT);

        MeasureSet measureSet = MeasureSet.create();
        // appmonitor register
        statistics.register(MODULE_NAME, MONITOR_POINT, dimensionSet, measureSet, true);
        registered = true;
    }

    public static void commitLoadResult(String libName, String result) {
        // A null or empty library name or result produces no record at all.
        if (TextUtils.isEmpty(libName) || TextUtils.isEmpty(result)) {
            return;
        }
        if(!registered) {
            registerStatistics();
        }
        DimensionValueSet dimension = DimensionValueSet.create();
        // The ABI dimension only ever takes the two values "64" or "32", chosen by
        // AbiUtils.detect64Bit.
        dimension.setValue(DIMENSION_ABI_TYPE, AbiUtils.detect64Bit() ? "64" : "32");
        dimension.setValue(DIMENSION_SO_NAME, libName);
        dimension.setValue(DIMENSION_LOAD_RESULT, result);

        MeasureValueSet measure = MeasureValueSet.create();

        statistics.commit(MODULE_NAME, MONITOR_POINT, dimension, measure);
    }

}
