package com.selrovel.protocol.gaea;

import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import unnamed.AnalyticsLogger2;
import unnamed.StatsSink;

/**
 * Only stats are forwarded. printLog, commitEvent and commitValue drop their input.
 */
public class GaeaTraceService implements AnalyticsLogger2, StatsSink {
    @Override
    public void printLog(final String action, final String key, final byte method, final String value, HashMap<String, String> hashMap) {
    }

    @Override
    public void commitEvent(String module, String point, HashMap<String, String> dimensions) {}

    @Override
    public void commitValue(String module, String point, double value, HashMap<String, String> dimensions) {}

    @Override
    public void commitStat(String module, String point, HashMap<String, String> dimensions, HashMap<String, Double> measures) {
        TraceLogger.info("commitStat " + module + "," + point);
        // The call is logged even when dimensions or measures are null, but it is forwarded only
        // when both are present.
        if (dimensions != null && measures != null) {
            StatisticsWorker.commitStat(module, point, dimensions, measures);
        }
    }

    @Override
    public void registerStat(String module, String point, ArrayList<String> dimensionNames, ArrayList<String> measureNames) {
        TraceLogger.info("register " + module + "," + point);
        if (dimensionNames != null && measureNames != null) {
            // The names are copied into HashSets, so duplicate names collapse and their order is
            // not kept.
            StatisticsWorker.register(module, point, new HashSet(dimensionNames), new HashSet(measureNames));
        }
    }
}
