/*
 * Tracks each request through its queue and network stages and commits one performance record per
 * request to the Statistics artifact under module "request" and point "performance". onRequestWait
 * creates a RequestStatisticModel keyed by the request identifier, and the trigger, launch, start
 * and dispatch callbacks stamp times on it. A success, failure or cache hit stamps the end and
 * hands the identifier to commitRequestPerformance, which removes the model and reports it. init
 * registers the scheme, attaches this object as a listener and installs the OkHttp, DNS, usability
 * and core statistic helpers.
 */
package com.alibaba.doraemon.impl.statistics.request;

import android.net.Uri;
import android.os.SystemClock;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.impl.request.RequestStatisticsPoster;
import com.alibaba.doraemon.impl.request.http.dns.DnsStatistic;
import com.alibaba.doraemon.impl.request.http.okhttp.OkHttpStatistic;
import com.alibaba.doraemon.impl.request.statistics.IDispatchCallback;
import com.alibaba.doraemon.impl.request.statistics.RequestUsabilityStatistic;
import com.alibaba.doraemon.request.RequestStatisticsListener;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.stats.CoreStatistic;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestStatistic extends RequestStatisticsListener.RequestStatisticsListenerAdapter implements IDispatchCallback {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RequestStatistic sInstance;

    private static final String MODULE = "request";
    private static final String POINT = "performance";

    private static final String DIMEN_CHANNEL = "request_channel";
    private static final String DIMEN_SUCCESS = "success";
    private static final String DIMEN_ERROR_CODE = "error_code";
    private static final String DIMEN_HOST = "host";
    private static final String DIMEN_URL = "url";
    private static final String DIMEN_BIZ_TYPE = "biz_type";
    private static final String DIMEN_ERROR_MSG = "error_msg";

    private static final String MEASURE_WAIT_TIME = "queue_wait_time";
    private static final String MEASURE_TRIGGER_TIME = "queue_trigger_time";
    private static final String MEASURE_LAUNCH_TIME = "queue_launch_time";
    private static final String MEASURE_SERVER_TIME = "queue_server_time";
    private static final String MEASURE_DELIVERY_TIME = "queue_delivery_time";
    private static final String MEASURE_TOTAL_TIME = "total_time";

    private static final String CHANNEL_TYPE_LWP = "lwp";
    private static final String CHANNEL_TYPE_HTTP = "https";
    private static final String CHANNEL_TYPE_OK_HTTP = "OkHttp";
    private static final String CHANNEL_TYPE_NO_AUTH = "_noauth";
    private static final String CHANNEL_TYPE_AUTH = "_auth";
    private static final String CHANNEL_CACHE = "local_cache";
    private static final String TAG_CHAIN = "_chain";
    private static final String UNKNOWN = "unknown";
    private static final String LWP_PREFIX = "lwp://";
    private static final String OK_HTTP_PREFIX = "OkHttp";
    private static final String HTTP_PREFIX = "http";

    private static final String DD_IMG_NEW_PATH = "/ddmedia";

    /**
     * In-flight models keyed by identifier, held in a concurrent map so callbacks on several
     * threads can read and remove entries. Entries leave only through commitRequestPerformance or
     * onRequestCancel.
     */
    private final Map<String, RequestStatisticModel> mStatisticModelMap = new ConcurrentHashMap<>();

    private RequestStatistic() {
    }

    public static RequestStatistic getInstance() {
        if (sInstance == null) {
            synchronized (RequestStatistic.class) {
                if (sInstance == null) {
                    sInstance = new RequestStatistic();
                }
            }
        }

        return sInstance;
    }

    private void commitRequestPerformance(String identifier) {
        Statistics s = (Statistics) Doraemon.getArtifact("STATISTICS");
        if(s == null) {
            return;
        }
    
        // The model is removed only after the artifact is found, so when the artifact is missing
        // the entry stays in the map.
        RequestStatisticModel model = mStatisticModelMap.remove(identifier);
        if (model == null) {
            return;
        }

        // dimensions
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        String host = getUrlHost(model.url);
        dimensionValueSet.setValue(DIMEN_HOST, host);
        // Only for this one host is the full URL kept as a dimension. Every other host reports
        // "unknown", so the url dimension holds few distinct values.
        if ("media-files.example".equals(host)) {
            dimensionValueSet.setValue(DIMEN_URL, model.url);
        } else {
            dimensionValueSet.setValue(DIMEN_URL, UNKNOWN);
        }
        dimensionValueSet.setValue(DIMEN_BIZ_TYPE, model.bizType);

        dimensionValueSet.setValue(DIMEN_CHANNEL, model.channel);
        dimensionValueSet.setValue(DIMEN_SUCCESS, String.valueOf(model.success));
        dimensionValueSet.setValue(DIMEN_ERROR_CODE, model.errorCode);
        dimensionValueSet.setValue(DIMEN_ERROR_MSG, model.errorMsg);

        // measure
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        // Each measure is the gap between neighbouring stage stamps, in milliseconds from
        // SystemClock.elapsedRealtime. Example: start 1000, trigger 1010, launch 1030, dispatch
        // 1100 and end 1300 give wait 10, trigger 20, launch 70, delivery 200 and total 300.
        // Server time is measured separately, from the start to the end of the server call.
        measureValueSet.setValue(MEASURE_WAIT_TIME, model.startTriggerTime - model.startTime);
        measureValueSet.setValue(MEASURE_TRIGGER_TIME, model.startLaunchTime - model.startTriggerTime);
        measureValueSet.setValue(MEASURE_LAUNCH_TIME, model.startDispatchTime - model.startLaunchTime);
        measureValueSet.setValue(MEASURE_SERVER_TIME, model.endCallServerTime - model.startCallServerTime);
        measureValueSet.setValue(MEASURE_DELIVERY_TIME, model.endTime - model.startDispatchTime);
        measureValueSet.setValue(MEASURE_TOTAL_TIME, model.endTime - model.startTime);
    
        s.commit(MODULE, POINT, dimensionValueSet, measureValueSet);
    }

    private String getChannelType(String channel, String url) {
        String channelType = UNKNOWN;
        if (channel != null && channel.startsWith(LWP_PREFIX)) {
            channelType = CHANNEL_TYPE_LWP;
        } else if (channel != null && channel.startsWith(OK_HTTP_PREFIX)) {
            channelType = CHANNEL_TYPE_OK_HTTP;
        } else if (url != null && url.startsWith(HTTP_PREFIX)) {
            channelType = CHANNEL_TYPE_HTTP;
        }

        if (url != null && url.contains(DD_IMG_NEW_PATH)) {
            channelType += CHANNEL_TYPE_AUTH;
        } else {
            channelType += CHANNEL_TYPE_NO_AUTH;
        }

        if (channel != null && channel.endsWith(TAG_CHAIN)) {
            channelType += TAG_CHAIN;
        }

        return channelType;
    }

    /**
     * Parse failures report "unknown". A string without a host part gets whatever getHost returns,
     * which can be null.
     */
    private String getUrlHost(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getHost();
        } catch (Throwable e) {
            return UNKNOWN;
        }
    }

    /**
     * Uses the same dimension and measure names that commitRequestPerformance fills.
     */
    private void registerRequestPerformance() {
        Statistics s = (Statistics) Doraemon.getArtifact("STATISTICS");
        if(s == null) {
            return;
        }
    
        // dimensions
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(DIMEN_HOST);
        dimensionSet.addDimension(DIMEN_URL);
        dimensionSet.addDimension(DIMEN_BIZ_TYPE);
        dimensionSet.addDimension(DIMEN_CHANNEL);
        dimensionSet.addDimension(DIMEN_SUCCESS);
        dimensionSet.addDimension(DIMEN_ERROR_CODE);
        dimensionSet.addDimension(DIMEN_ERROR_MSG);

        // measures
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(MEASURE_WAIT_TIME);
        measureSet.addMeasure(MEASURE_TRIGGER_TIME);
        measureSet.addMeasure(MEASURE_LAUNCH_TIME);
        measureSet.addMeasure(MEASURE_SERVER_TIME);
        measureSet.addMeasure(MEASURE_DELIVERY_TIME);
        measureSet.addMeasure(MEASURE_TOTAL_TIME);

        s.register(MODULE, POINT, dimensionSet, measureSet);
    }

    /**
     * Registration comes first, so the scheme exists before this object is attached as a listener
     * and can commit.
     */
    public void init() {
        registerRequestPerformance();
        RequestStatisticsPoster.registerStatisticsListener(this);

        RequestEnv.inject(this);
        OkHttpStatistic.getInstance().setPerformanceMonitor(new OKHttpPerformanceMonitor());
        DnsStatistic.getInstance().setDnsMonitor(new DNSMonitor());
        RequestUsabilityStatistic.getInstance().setUsabilityStatistic(new RequestUsabilityMonitor());
        
        CoreStatistic.getInstance().setStatistic(new CoreStatisticImpl());
    }

    @Override
    public void onDispatch(String identifier) {
        if (identifier == null) {
            return;
        }

        RequestStatisticModel model = mStatisticModelMap.get(identifier);
        if (model == null) {
            return;
        }

        // Stamps use elapsedRealtime, which keeps counting through sleep and ignores wall-clock
        // changes, so differences between stamps stay valid.
        model.startDispatchTime = SystemClock.elapsedRealtime();
    }

    /**
     * A cache hit commits with channel "local_cache". It does not set the server-call end stamp,
     * so the server time uses whatever that field already holds.
     */
    @Override
    public void onHitCacheSuccess(String channel, String identifier, String extra) {
        if (identifier == null) {
            return;
        }

        RequestStatisticModel model = mStatisticModelMap.get(identifier);
        if (model == null) {
            return;
        }

        model.success = true;
        model.channel = CHANNEL_CACHE;
        model.endTime = SystemClock.elapsedRealtime();

        commitRequestPerformance(identifier);
    }

    /**
     * Drops the model so a cancelled request is never committed.
     */
    @Override
    public void onRequestCancel(String identifier) {
        mStatisticModelMap.remove(identifier);
    }

    @Override
    public void onRequestDelivery(String identifier) {
    }

    @Override
    public void onRequestFailed(String channel, long code, long period, String identifier, String extra, String msg) {
        if (identifier == null) {
            return;
        }

        // When no model exists, a fresh one is built but not put in the map.
        // commitRequestPerformance then finds nothing under identifier and commits nothing, so
        // only requests that passed onRequestWait are reported.
        RequestStatisticModel model = mStatisticModelMap.get(identifier);
        if (model == null) {
            model = new RequestStatisticModel();
            model.url = identifier;
        }

        model.endCallServerTime = SystemClock.elapsedRealtime();
        model.endTime = SystemClock.elapsedRealtime();
        model.success = false;
        // The numeric code is stored as text; for example, 404 becomes "404".
        model.errorCode = String.valueOf(code);
        model.errorMsg = msg;
        // The label is derived from extra and from the identifier, which serves as the URL.
        model.channel = getChannelType(extra, identifier);
        commitRequestPerformance(identifier);
    }

    @Override
    public void onRequestFinish(String identifier) {
    }

    @Override
    public void onRequestLaunch(String identifier) {
        if (identifier == null) {
            return;
        }

        RequestStatisticModel model = mStatisticModelMap.get(identifier);
        if (model == null) {
            return;
        }

        model.startLaunchTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onRequestStart(String bizId, String identifier, String bizType) {
        if (identifier == null) {
            return;
        }

        RequestStatisticModel model = mStatisticModelMap.get(identifier);
        if (model == null) {
            return;
        }

        // Together with the end stamp set on success or failure, this bounds the server time
        // measure.
        model.startCallServerTime = SystemClock.elapsedRealtime();
        model.bizType = bizId;
    }

    @Override
    public void onRequestSuccess(String channel, long code, long period, String identifier, String extra) {
        if (identifier == null) {
            return;
        }

        RequestStatisticModel model = mStatisticModelMap.get(identifier);
        if (model == null) {
            model = new RequestStatisticModel();
            model.url = identifier;
        }

        model.endCallServerTime = SystemClock.elapsedRealtime();
        model.endTime = SystemClock.elapsedRealtime();
        model.success = true;
        // Unlike onRequestFailed, success leaves errorCode and errorMsg as they were on the model.
        model.channel = getChannelType(extra, identifier);
        commitRequestPerformance(identifier);
    }

    @Override
    public void onRequestTriggered(String identifier) {
        if (identifier == null) {
            return;
        }

        RequestStatisticModel model = mStatisticModelMap.get(identifier);
        if (model == null) {
            return;
        }

        model.startTriggerTime = SystemClock.elapsedRealtime();
    }

    /**
     * Start of tracking: the identifier doubles as the URL. A second wait for the same identifier
     * replaces the earlier model and restarts its timings.
     */
    @Override
    public void onRequestWait(String identifier) {
        if (identifier == null) {
            return;
        }

        RequestStatisticModel model = new RequestStatisticModel();
        model.url = identifier;
        mStatisticModelMap.put(identifier, model);
        model.startTime = SystemClock.elapsedRealtime();
    }
}
