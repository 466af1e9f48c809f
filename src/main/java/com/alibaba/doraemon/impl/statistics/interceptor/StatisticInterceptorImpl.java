/*
 * Every method ignores its arguments and returns the current satellite-network flag. Whether any
 * commit is dropped therefore depends only on the network at the moment of the call, never on the
 * event.
 */
package com.alibaba.doraemon.impl.statistics.interceptor;

import com.alibaba.doraemon.request.RequestNetworkService;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;

/**
 * Holds every statistics commit back while the device is on a satellite network, as
 * UtEventInterceptorWrapper does for the UT events.
 */
public class StatisticInterceptorImpl implements IStatisticInterceptor {

    /**
     * Asked again on each commit rather than cached, so commits go out again as soon as
     * RequestNetworkService stops reporting a satellite network; nothing held back is queued or
     * replayed here.
     */
    private static boolean onSatelliteNetwork() {
        return RequestNetworkService.getInstance().isSatelliteNetwork();
    }

    @Override
    public boolean commit(String eventId, String argName, double value) {
        // True drops this commit; false lets it be sent as usual.
        return onSatelliteNetwork();
    }

    @Override
    public boolean commit(String eventId, String argName, DimensionValueSet dimensions, double value) {
        return onSatelliteNetwork();
    }

    @Override
    public boolean commit(String eventId, String argName, DimensionValueSet dimensions, MeasureValueSet measures) {
        return onSatelliteNetwork();
    }

    @Override
    public boolean commitStatEvent(String module, String monitorPoint, Map<String, String> dimensions, Map<String, Double> measures) {
        // Stat events with map dimensions are held back under the same rule, so no commit form
        // passes on a satellite link.
        return onSatelliteNetwork();
    }

    @Override
    public boolean commitCountEvent(String eventId, String argName, String extra, double value) {
        return onSatelliteNetwork();
    }

    @Override
    public boolean commitCountEvent(String eventId, String argName, double value) {
        return onSatelliteNetwork();
    }

    @Override
    public boolean commitRateSuccess(String eventId, String argName) {
        // Success rates are dropped together with failures, so both sides of a rate stop at the
        // same time.
        return onSatelliteNetwork();
    }

    @Override
    public boolean commitRateSuccess(String eventId, String argName, String point) {
        return onSatelliteNetwork();
    }

    @Override
    public boolean commitRateFail(String eventId, String argName, String errorCode, String errorMsg) {
        return onSatelliteNetwork();
    }

    @Override
    public boolean commitRateFail(String eventId, String argName, String errorCode, String errorMsg, String extra) {
        // extra is ignored like every other argument.
        return onSatelliteNetwork();
    }
}
