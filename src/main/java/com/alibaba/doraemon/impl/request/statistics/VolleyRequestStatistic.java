/*
 * Reports request-layer metrics to CoreStatistic under one module, with four points: overall
 * request result, cache lookup, flow control and cellular speed-up. getInstance creates the single
 * instance lazily. Its constructor registers the dimension and measure names of every point before
 * any commit method can run. Each commit method builds a fresh map of string dimensions, with
 * booleans written as "true" or "false", plus a cost measure where one applies, and sends them
 * under the matching point name. The names committed for a point must stay in step with those
 * registered for it in register.
 */
package com.alibaba.doraemon.impl.request.statistics;

import com.alibaba.doraemon.impl.cache.CacheStatisticModel;
import com.alibaba.doraemon.impl.request.RequestUtil;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.VolleyResponse;
import com.alibaba.doraemon.impl.request.basechain.flowcontrol.FlowControlResult;
import com.alibaba.doraemon.impl.request.http.okhttp.SmartSpeedNetwork;
import com.alibaba.doraemon.stats.CoreStatistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.annotation.NonNull;

public class VolleyRequestStatistic {
    /**
     * Module:volleyRequest
     */
    private static final String MODULE = "volleyRequest";

    /**
     * Point:volleyRequest
     */
    private static final String POINT_REQUEST = "volleyRequest";

    /**
     * Point:requestCache
     */
    private static final String POINT_CACHE = "requestCache";

    /**
     * Point:flowControl
     */
    private static final String POINT_FLOW_CONTROL = "flowControl";

    /**
     * Point：smartSpeedCellular
     */
    private static final String POINT_SMART_SPEED_CELLULAR = "smartSpeedCellular";

    /**
     * Measure : cost
     */
    private static final String MEASURE_COST = "cost";

    /**
     * Dimension:requestChannel
     * volleyRequest 使用的channel名称
     */
    private static final String DIMENSION_CHANNEL = "requestChannel";

    /**
     * Dimension:success
     * volleyRequest 请求是否成功
     */
    private static final String DIMENSION_SUCCESS = "success";

    /**
     * Dimension:requestHost
     * volleyRequest 请求URL的Host
     */
    private static final String DIMENSION_HOST = "requestHost";

    /**
     * Dimension:hasMemoryCache
     * requestCache 是否存在内存cache
     */
    private static final String DIMENSION_CACHE_HAS_MEMORY_CACHE = "hasMemoryCache";

    /**
     * Dimension:hasCustomCache
     * requestCache 是否配置了自定义Cache
     */
    private static final String DIMENSION_CACHE_HAS_CUSTOM_CACHE = "hasCustomCache";

    /**
     * Dimension:hasDefaultCache
     * requestCache 是否配置了默认cache
     */
    private static final String DIMENSION_CACHE_HAS_DEFAULT_CACHE = "hasDefaultCache";

    /**
     * Dimension:memoryCacheHit
     * requestCache 是否命中内存cache
     */
    private static final String DIMENSION_CACHE_MEMORY_CACHE_HIT = "memoryCacheHit";

    /**
     * Dimension:customCacheHit
     * requestCache 是否命中自定义cache
     */
    private static final String DIMENSION_CACHE_CUSTOM_CACHE_HIT = "customCacheHit";

    /**
     * Dimension:defaultCacheHit
     * requestCache 是否命中默认Cache
     */
    private static final String DIMENSION_CACHE_DEFAULT_CACHE_HIT = "defaultCacheHit";

    /**
     * Dimension:cacheHit
     * requestCache 总体是否命中Cache
     */
    private static final String DIMENSION_HIT_CACHE = "cacheHit";

    /**
     * Dimension:flowControlStopRequest
     * flowControl 是否拦截了Request
     */
    private static final String DIMENSION_FLOW_CONTROL_STOP_REQUEST = "flowControlStopRequest";

    /**
     * Dimension:flowControlType
     * flowControl FlowControl的具体类型
     */
    private static final String DIMENSION_FLOW_CONTROL_TYPE = "flowControlType";

    /**
     * Dimension:smartSpeedCellularQuick
     * smartSpeedCellular 是否成功提速
     */
    private static final String DIMENSION_SMART_SPEED_CELLULAR_QUICK = "smartSpeedCellularQuick";

    /**
     * Dimension:requestErrorMsg
     */
    private static final String DIMENSION_ERROR_MSG = "requestErrorMsg";

    /**
     * Dimension:requestErrorCode
     */
    private static final String DIMENSION_ERROR_CODE = "requestErrorCode";

    /**
     * Private, so registration happens once, on the first getInstance call.
     */
    private VolleyRequestStatistic() {
        register();
    }

    /**
     * Double-checked locking: the first check skips the lock once the instance exists. The second
     * check, inside the lock, stops two threads that both saw null from each building and
     * registering an instance.
     */
    public static VolleyRequestStatistic getInstance() {
        if (sInstance == null) {
            synchronized (VolleyRequestStatistic.class) {
                if (sInstance == null) {
                    sInstance = new VolleyRequestStatistic();
                }
            }
        }

        return sInstance;
    }

    /**
     * 请求结果上报
     *
     * @param request  发起的请求
     * @param response 请求返回
     * @param error    请求错误
     * @param cost     请求耗时
     */
    public void commitRequestResult(VolleyRequest<?> request, VolleyResponse<?> response, VolleyError error, double cost) {
        // request must be non-null and have a request channel, since host and channel name are
        // read without checks.
        Map<String, String> dimensions = new HashMap<String, String>();

        dimensions.put(DIMENSION_HOST, RequestUtil.getUrlHost(request.getUrl()));
        dimensions.put(DIMENSION_CHANNEL, request.getRequestChannel().getName());
        // Success depends only on error being null; the response argument is not read, so a call
        // with both a response and an error reports "false".
        dimensions.put(DIMENSION_SUCCESS, error == null ? "true" : "false");

        Map<String, Double> measures = new HashMap<String, Double>();

        // cost is passed through unchanged; its unit is whatever the caller measured.
        measures.put(MEASURE_COST, cost);

        CoreStatistic.getInstance().commit(MODULE, POINT_REQUEST, dimensions, measures);
    }

    /**
     * Cache命中前期检查
     *
     * @param request 发起的请求
     * @param model   cache信息
     * @param cost    耗时
     */
    public void commitCacheHit(VolleyRequest<?> request, CacheStatisticModel model, double cost) {
        Map<String, String> dimensions = new HashMap<String, String>();

        // Each of the seven model flags becomes a separate "true"/"false" dimension, alongside
        // host, matching the eight cache dimensions registered.
        dimensions.put(DIMENSION_HOST, RequestUtil.getUrlHost(request.getUrl()));
        dimensions.put(DIMENSION_CACHE_HAS_MEMORY_CACHE, model.hasMemoryCache ? "true" : "false");
        dimensions.put(DIMENSION_CACHE_HAS_CUSTOM_CACHE, model.hasCustomCache ? "true" : "false");
        dimensions.put(DIMENSION_CACHE_HAS_DEFAULT_CACHE, model.hasDefaultCache ? "true" : "false");
        dimensions.put(DIMENSION_CACHE_MEMORY_CACHE_HIT, model.memoryCacheHit ? "true" : "false");
        dimensions.put(DIMENSION_CACHE_CUSTOM_CACHE_HIT, model.customCacheHit ? "true" : "false");
        dimensions.put(DIMENSION_CACHE_DEFAULT_CACHE_HIT, model.defaultCacheHit ? "true" : "false");
        // The overall hit flag is read from model.hit rather than combined from the three
        // individual hit flags.
        dimensions.put(DIMENSION_HIT_CACHE, model.hit ? "true" : "false");

        Map<String, Double> measures = new HashMap<String, Double>();

        measures.put(MEASURE_COST, cost);

        CoreStatistic.getInstance().commit(MODULE, POINT_CACHE, dimensions, measures);
    }

    /**
     * 流量控制上报
     *
     * @param request 发起的请求
     * @param result  流量控制结果
     */
    public void commitFlowControl(VolleyRequest<?> request, FlowControlResult result) {
        // A null result means nothing is reported, so no flow-control event is recorded for that
        // request.
        if (result == null) {
            return;
        }

        Map<String, String> dimensions = new HashMap<String, String>();

        dimensions.put(DIMENSION_HOST, RequestUtil.getUrlHost(request.getUrl()));
        // The type string is stored as given, including null.
        dimensions.put(DIMENSION_FLOW_CONTROL_TYPE, result.flowControlType);
        dimensions.put(DIMENSION_FLOW_CONTROL_STOP_REQUEST, result.stopRequest ? "true" : "false");

        // An empty measure map is sent, matching the empty measure list registered for this point.
        CoreStatistic.getInstance().commit(MODULE, POINT_FLOW_CONTROL, dimensions, new HashMap<String, Double>());
    }

    /**
     * cellular网络提速上报
     *
     * @param request  发起的请求
     * @param base     正常链路
     * @param smart    提速链路
     */
    public void commitCellularSmartSpeed(@NonNull VolleyRequest<?> request, @NonNull SmartSpeedNetwork.SmartSpeedCall base, @NonNull SmartSpeedNetwork.SmartSpeedCall smart) {
        // A beginTime of zero or below means the speed-up call has no start time, so the report is
        // skipped.
        if (smart.beginTime <= 0) {
            return;
        }

        Map<String, String> dimensions = new HashMap<String, String>();

        dimensions.put(DIMENSION_HOST, RequestUtil.getUrlHost(request.getUrl()));
        dimensions.put(DIMENSION_SUCCESS, String.valueOf(smart.isSuccess));
        // The error message is added only when the speed-up call has an exception; otherwise this
        // dimension is missing from the map.
        if (smart.callException != null) {
            dimensions.put(DIMENSION_ERROR_MSG, smart.callException.getMessage());
        }
        // "true" only when the normal call failed and the speed-up call succeeded; it is "false"
        // if both succeeded or whenever the speed-up call failed.
        dimensions.put(DIMENSION_SMART_SPEED_CELLULAR_QUICK, String.valueOf(!base.isSuccess && smart.isSuccess));

        Map<String, Double> measures = new HashMap<String, Double>();

        // Cost is taken from the speed-up call alone; the normal call's timing is not reported.
        measures.put(MEASURE_COST, smart.getCost());

        CoreStatistic.getInstance().commit(MODULE, POINT_SMART_SPEED_CELLULAR, dimensions, measures);
    }

    /**
     * Called only from the constructor. Each point is registered with the dimension and measure
     * names its commit method uses. The error message dimension is listed even though it is
     * committed only sometimes.
     */
    private void register() {
        ArrayList<String> requestDimensions = new ArrayList<String>();

        requestDimensions.add(DIMENSION_CHANNEL);
        requestDimensions.add(DIMENSION_SUCCESS);
        requestDimensions.add(DIMENSION_HOST);

        ArrayList<String> requestMeasures = new ArrayList<String>();

        requestMeasures.add(MEASURE_COST);

        CoreStatistic.getInstance().register(MODULE, POINT_REQUEST, requestDimensions, requestMeasures);

        ArrayList<String> cacheDimensions = new ArrayList<String>();

        cacheDimensions.add(DIMENSION_CACHE_HAS_MEMORY_CACHE);
        cacheDimensions.add(DIMENSION_CACHE_HAS_CUSTOM_CACHE);
        cacheDimensions.add(DIMENSION_CACHE_HAS_DEFAULT_CACHE);
        cacheDimensions.add(DIMENSION_CACHE_MEMORY_CACHE_HIT);
        cacheDimensions.add(DIMENSION_CACHE_CUSTOM_CACHE_HIT);
        cacheDimensions.add(DIMENSION_CACHE_DEFAULT_CACHE_HIT);
        cacheDimensions.add(DIMENSION_HIT_CACHE);
        cacheDimensions.add(DIMENSION_HOST);

        ArrayList<String> cacheMeasures = new ArrayList<String>();

        cacheMeasures.add(MEASURE_COST);

        CoreStatistic.getInstance().register(MODULE, POINT_CACHE, cacheDimensions, cacheMeasures);

        ArrayList<String> flowControlDimensions = new ArrayList<String>();

        flowControlDimensions.add(DIMENSION_HOST);
        flowControlDimensions.add(DIMENSION_FLOW_CONTROL_TYPE);
        flowControlDimensions.add(DIMENSION_FLOW_CONTROL_STOP_REQUEST);

        // Left empty because flow-control reports carry no cost.
        ArrayList<String> flowControlMeasures = new ArrayList<String>();

        CoreStatistic.getInstance().register(MODULE, POINT_FLOW_CONTROL, flowControlDimensions, flowControlMeasures);

        ArrayList<String> smartSpeedDimensions = new ArrayList<String>();

        smartSpeedDimensions.add(DIMENSION_HOST);
        smartSpeedDimensions.add(DIMENSION_SUCCESS);
        smartSpeedDimensions.add(DIMENSION_ERROR_MSG);
        smartSpeedDimensions.add(DIMENSION_SMART_SPEED_CELLULAR_QUICK);

        ArrayList<String> smartSpeedMeasures = new ArrayList<String>();

        smartSpeedMeasures.add(MEASURE_COST);

        CoreStatistic.getInstance().register(MODULE, POINT_SMART_SPEED_CELLULAR, smartSpeedDimensions, smartSpeedMeasures);
    }

    /**
     * volatile makes the reference written inside the lock visible to threads that read it outside
     * the lock in getInstance.
     */
    private static volatile VolleyRequestStatistic sInstance;
}
