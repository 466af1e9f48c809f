/*
 * Sends lightweight monitor events carrying a business type and an optional free-form data string,
 * either to a default point or to a caller-named point. commitMonitor first applies optional rate
 * limiting keyed by point and business type, then registers the point on first use. It then
 * commits the event and finally records the report time in preferences. The set of registered
 * point names is shared across threads, so a point is registered before its first commit and
 * usually not again.
 */
package com.alibaba.android.dingtalkbase.statistic;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import android.annotation.NonNull;

/**
 * 简单的监控信息统计.
 *
 */
public class SimpleMonitorUtils {

    public static final String MODULE_NAME = "simple_monitor";
    public static final String DEFAULT_POINT_NAME = "monitor_default";

    public static final String KEY_BIZ_TYPE = "biz_type";
    public static final String KEY_SIMPLE_DATA = "simple_data";

    public static Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");

    public static boolean registered;

    /**
     * Point names already registered in this process; commitMonitor checks it before each commit.
     */
    private static final Set<String> sRegisteredPoints = Collections.synchronizedSet(new HashSet<String>());

    public static synchronized void register(@NonNull String pointName) {
        DimensionSet dimensions = DimensionSet.create();
        {
            dimensions.addDimension(KEY_BIZ_TYPE);
            dimensions.addDimension(KEY_SIMPLE_DATA);
        }
        MeasureSet measures = MeasureSet.create();
        statistics.register(MODULE_NAME, pointName, dimensions, measures, true);
        sRegisteredPoints.add(pointName);
        registered = true;
    }

    /**
     * The interval of -1 disables rate limiting, so every call is committed.
     */
    public static void monitor(@NonNull String bizType, String simpleData) {
        commitMonitor(DEFAULT_POINT_NAME, bizType, simpleData, -1);
    }

    public static void monitorWithInterval(@NonNull String bizType, String simpleData, long miniReportInterMillis) {
        commitMonitor(DEFAULT_POINT_NAME, bizType, simpleData, miniReportInterMillis);
    }

    public static void commitMonitor(@NonNull String pointName, @NonNull String bizType, String simpleData, long miniReportInterMillis) {
        // Any interval of zero or below means no rate limit and no preference reads or writes.
        boolean needReportInterval = miniReportInterMillis > 0;
        // 默认不限制上报频率
        long currentTime = 0;
        String cacheKey = "";
        if (needReportInterval) {
            // 限制上报频率
            cacheKey = pointName + "_" + bizType;
            long lastReportTime = PreferenceUtilsV2.getLong(cacheKey);
            currentTime = AndTools.getCurrentTime();
            // Example: with an interval of 60000 ms, a call 30000 ms after the stored time is
            // dropped, while one 60000 ms or more after it is committed.
            if (currentTime - lastReportTime < miniReportInterMillis) {
                // 距离上次上报的时间差小于 设定的最小时间间隔，则不进行上报
                return;
            }
        }

        if (!sRegisteredPoints.contains(pointName)) {
            register(pointName);
        }

        DimensionValueSet dimensionValues = DimensionValueSet.create();
        {
            dimensionValues.setValue(KEY_BIZ_TYPE, bizType);
            // A null data string leaves the dimension unset rather than setting a value for it.
            if (simpleData != null) {
                dimensionValues.setValue(KEY_SIMPLE_DATA, simpleData);
            }
        }
        MeasureValueSet measureValues = MeasureValueSet.create();
        statistics.commit(MODULE_NAME, pointName, dimensionValues, measureValues);

        // The time is stored only after a commit, using the time read before the check, so dropped
        // calls never move the window forward.
        if (needReportInterval) {
            // 保存本次上报时间
            PreferenceUtilsV2.putLong(null, cacheKey, currentTime);
        }
    }

}
