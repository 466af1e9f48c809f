/*
 * Adapts TraceService stat calls to StatisticsWorker. logLists registers a module and point with
 * their dimension and measure names, and logMeasures commits values for them. Each method writes a
 * line to TraceLogger first.
 */
package com.selrovel.protocol.gaea;

import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import unnamed.TraceService;

/**
 * Only stats are forwarded. logTyped, logEvent and logValue drop their input.
 */
public class GaeaTraceService implements TraceService {
    @Override
    public void logTyped(final String action, final String key, final byte method, final String value, HashMap<String, String> hashMap) {
    }

    @Override
    public void logEvent(String module, String point, HashMap<String, String> dimensions) {}

    @Override
    public void logValue(String module, String point, double value, HashMap<String, String> dimensions) {}

    @Override
    public void logMeasures(String module, String point, HashMap<String, String> dimensions, HashMap<String, Double> measures) {
        TraceLogger.info("commitStat " + module + "," + point);
        // The log line is written even when a null map causes the commit to be skipped.
        if (dimensions != null && measures != null) {
            StatisticsWorker.commit(module, point, dimensions, measures);
        }
    }

    @Override
    public void logLists(String module, String point, ArrayList<String> dimensionNames, ArrayList<String> measureNames) {
        TraceLogger.info("register " + module + "," + point);
        if (dimensionNames != null && measureNames != null) {
            // The names are copied into HashSets, so duplicates collapse and list order is lost.
            StatisticsWorker.commitCustom(module, point, new HashSet(dimensionNames), new HashSet(measureNames));
        }
    }
}
