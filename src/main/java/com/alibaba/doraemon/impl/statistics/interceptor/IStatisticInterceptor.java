/*
 * Each method matches one commit form of the statistics API: plain value, dimensions, measures,
 * stat, count, and success or fail rate events. It receives that commit's arguments, so an
 * implementation can veto by event id and argument name or by global state alone.
 */
package com.alibaba.doraemon.impl.statistics.interceptor;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;

/**
 * Looks at each statistics commit before StatisticsImpl sends it; true means the commit is
 * intercepted and not sent.
 */
public interface IStatisticInterceptor {
    boolean commit(String eventId, String argName, double value);

    boolean commit(String eventId, String argName, DimensionValueSet dimensions, double value);

    boolean commit(String eventId, String argName, DimensionValueSet dimensions, MeasureValueSet measures);

    /**
     * The only form keyed by module and monitor point, and the only one taking plain maps instead
     * of DimensionValueSet and MeasureValueSet.
     */
    boolean commitStatEvent(String module, String monitorPoint, Map<String, String> dimensions, Map<String, Double> measures);

    boolean commitCountEvent(String eventId, String argName, String extra, double value);

    boolean commitCountEvent(String eventId, String argName, double value);

    boolean commitRateSuccess(String eventId, String argName);

    boolean commitRateSuccess(String eventId, String argName, String point);

    /**
     * errorCode and errorMsg describe the failure being counted, not a failure of the interceptor.
     */
    boolean commitRateFail(String eventId, String argName, String errorCode, String errorMsg);

    boolean commitRateFail(String eventId, String argName, String errorCode, String errorMsg, String extra);
}
