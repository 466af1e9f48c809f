/*
 * Reports one OkHttp call per OkHttpMonitorModel to the Statistics artifact under module "request"
 * and point "okHttp". The first onCommit registers the dimension and measure names. Every commit
 * then fills those names from the model: connection facts become string dimensions, and each
 * timing measure is an end time minus its start time. Registration and each commit look the
 * artifact up separately and quietly do nothing when it is missing.
 */
package com.alibaba.doraemon.impl.statistics.request;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.request.http.okhttp.OkHttpMonitorModel;
import com.alibaba.doraemon.impl.request.http.okhttp.OkHttpStatistic;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DimensionSetUtil;

class OKHttpPerformanceMonitor implements OkHttpStatistic.IOkHttpPerformanceMonitor {

    /**
     * register and onCommit use this same module and point pair, so commits go to the scheme that
     * was registered.
     */
    private static final String MODULE = "request";
    private static final String POINT = "okHttp";

    private static final String VERSION = "okhttp_monitor_version";
    private static final String HOST = "host_name";
    private static final String METHOD = "method";
    private static final String PROTOCOL = "protocol";
    private static final String IP_V6 = "ipv6";
    private static final String IP_V6_SUPPORT = "ipv6_support";
    private static final String CONNECTION_TYPE = "connection_type";
    private static final String CODE = "result_code";
    private static final String CALL_SUCCESS = "call_success";
    private static final String CALL_EXCEPTION = "call_exception";
    private static final String CLIENT_TYPE = "client_type";

    /**
     * Measure names; each timing is committed as end minus start, both taken from the model.
     */
    private static final String TOTAL_TIME = "request_total_time";
    private static final String DNS_TIME = "dns_time";
    private static final String CONNECTION_TIME = "connection_time";
    private static final String SECURE_CONNECTION_TIME = "secure_connection_time";
    private static final String REQUEST_HEADER_TIME = "request_header_time";
    private static final String REQUEST_BODY_TIME = "request_body_time";
    private static final String RESPONSE_HEADER_TIME = "response_header_time";
    private static final String RESPONSE_BODY_TIME = "response_body_time";
    private static final String RESPONSE_BODY_SIZE = "response_body_size";

    /**
     * Set to true by the first onCommit with a non-null model, before register runs. Because the
     * flag is never reset, register is attempted at most once, even if the artifact is missing at
     * that moment.
     */
    private final AtomicBoolean mRegisterAlready = new AtomicBoolean(false);

    public OKHttpPerformanceMonitor() {
    }

    /**
     * Registers nine measures and the dimension names that onCommit later fills. The names here
     * and in onCommit are the same constants.
     */
    private void register() {
        Statistics s = (Statistics) Doraemon.getArtifact("STATISTICS");
        if(s == null) {
            return;
        }
    
        //dimensions
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(VERSION);
        dimensionSet.addDimension(HOST);
        dimensionSet.addDimension(METHOD);
        dimensionSet.addDimension(PROTOCOL);
        dimensionSet.addDimension(IP_V6);
        DimensionSetUtil.addDimensions(dimensionSet, IP_V6_SUPPORT, CONNECTION_TYPE, CODE, CALL_SUCCESS);
        dimensionSet.addDimension(CALL_EXCEPTION);
        dimensionSet.addDimension(CLIENT_TYPE);
    
        //measures
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(TOTAL_TIME);
        measureSet.addMeasure(DNS_TIME);
        measureSet.addMeasure(CONNECTION_TIME);
        measureSet.addMeasure(SECURE_CONNECTION_TIME);
        measureSet.addMeasure(REQUEST_HEADER_TIME);
        measureSet.addMeasure(REQUEST_BODY_TIME);
        measureSet.addMeasure(RESPONSE_HEADER_TIME);
        measureSet.addMeasure(RESPONSE_BODY_TIME);
        measureSet.addMeasure(RESPONSE_BODY_SIZE);
    
        s.register(MODULE, POINT, dimensionSet, measureSet);
    }

    @Override
    public void onCommit(OkHttpMonitorModel model) {
        if (model == null) {
            return;
        }

        // compareAndSet lets only one thread win when several calls arrive together, so the scheme
        // is registered before the first commit and not again.
        if (mRegisterAlready.compareAndSet(false, true)) {
            register();
        }

        // Looked up again rather than reused from register, because register may not have run on
        // this call.
        Statistics s = (Statistics) Doraemon.getArtifact("STATISTICS");
        if(s == null) {
            return;
        }
    
        // dimensions
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        // The version dimension is a fixed "2.0" rather than a value read from the model.
        dimensionValueSet.setValue(VERSION, "2.0");
        dimensionValueSet.setValue(HOST, model.host);
        dimensionValueSet.setValue(METHOD, model.method);
        dimensionValueSet.setValue(PROTOCOL, model.protocol);
        // Booleans and the numeric code are stored as their string forms, such as "true" or "200".
        dimensionValueSet.setValue(IP_V6, String.valueOf(model.isIpV6));
        dimensionValueSet.setValue(IP_V6_SUPPORT, String.valueOf(model.isIpV6Support));
        dimensionValueSet.setValue(CONNECTION_TYPE, model.connectionType);
        dimensionValueSet.setValue(CODE, String.valueOf(model.code));
        dimensionValueSet.setValue(CALL_SUCCESS, String.valueOf(model.callSuccess));
        dimensionValueSet.setValue(CALL_EXCEPTION, model.callException);
        dimensionValueSet.setValue(CLIENT_TYPE, model.clientType);
    
        // measures
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        // Example: startTime 1000 and endTime 1250 give a total of 250 in the model's time unit.
        measureValueSet.setValue(TOTAL_TIME, model.endTime - model.startTime);
        measureValueSet.setValue(DNS_TIME, model.dnsEndTime - model.dnsStartTime);
        measureValueSet.setValue(CONNECTION_TIME, model.connectEndTime - model.connectStartTime);
        measureValueSet.setValue(SECURE_CONNECTION_TIME, model.secureConnectionEndTime - model.secureConnectionStartTime);
        measureValueSet.setValue(REQUEST_HEADER_TIME, model.requestHeaderEndTime - model.requestHeaderStartTime);
        measureValueSet.setValue(REQUEST_BODY_TIME, model.requestBodyEndTime - model.requestBodyStartTime);
        measureValueSet.setValue(RESPONSE_HEADER_TIME, model.responseHeaderEndTime - model.responseHeaderStartTime);
        measureValueSet.setValue(RESPONSE_BODY_TIME, model.responseBodyEndTime - model.responseBodyStartTime);
        // The body size is the one measure taken as a raw value instead of a difference.
        measureValueSet.setValue(RESPONSE_BODY_SIZE, model.responseBodySize);

        s.commit(MODULE, POINT, dimensionValueSet, measureValueSet);

    }
}
