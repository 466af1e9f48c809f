/*
 * Logging and statistics link: it records a start event, stamps the request start time, runs the
 * rest of the chain, and reports the outcome. Success, cancellation and failure each produce a
 * trace line and a usability statistic with host, IP-version, protocol and connection-type
 * dimensions. Success and failure also notify the request statistics poster with the elapsed time.
 * A cancellation is reported as a count and becomes a null result rather than an error, while
 * every other failure is reported and rethrown.
 */
package com.alibaba.doraemon.impl.request.http.chain.interceptor;

import com.alibaba.doraemon.impl.request.NetworkResponse;
import com.alibaba.doraemon.impl.request.RequestStatisticsPoster;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.http.error.CancelError;
import com.alibaba.doraemon.impl.request.http.error.UnknownHostError;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;
import com.alibaba.doraemon.impl.request.http.okhttp.OkHttpMonitorModel;
import com.alibaba.doraemon.impl.request.statistics.RequestUsabilityStatistic;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class RequestLogInterceptor extends BaseInterceptor {
    private static final String NAME = "RequestLogInterceptor";
    private static final String ZERO_MODULE = "general";
    private static final String ZERO_POINT = "http_performance";
    private static final String MONITOR_MODULE = "request";
    private static final String MONITOR_POINT = "cancel_count";

    private static final String TAG_CHAIN = "_chain";

    /**
     * Every dimension except the host falls back to "unknown" when no monitor model is attached;
     * the host comes from getOriginUrl, not from the request URL.
     */
    private Map<String, String> buildReportDimension(@NonNull VolleyRequestExt request) {
        Map<String, String> map = new HashMap<>();
        map.put("host", getUrlHost(request.getOriginUrl()));
        OkHttpMonitorModel monitorModel = request.monitorModel;
        if (monitorModel != null) {
            map.put("isIpV6", String.valueOf(monitorModel.isIpV6));
            map.put("protocol", request.monitorModel.protocol);
            map.put("connectionType", request.monitorModel.connectionType);
        } else {
            map.put("isIpV6", "unknown");
            map.put("protocol", "unknown");
            map.put("connectionType", "unknown");
        }
        return map;
    }

    /**
     * Example: origin OkHttp and tag feed give OkHttp_feed_chain; a null origin or tag appears as
     * the text null.
     */
    private String getRequestTag(@NonNull VolleyRequestExt request) {
        VolleyRequest<?> volleyRequest = request.getVolleyRequest();

        return request.requestContext.networkTypeOrigin + "_" + volleyRequest.getTag() + TAG_CHAIN;
    }

    /**
     * Counts one cancellation under request/cancel_count; no failure result goes to the statistics
     * poster for cancels.
     */
    private void printCancel(@NonNull VolleyRequestExt request, @NonNull CancelError error) {
        DDStringBuilder dd = DDStringBuilderProxy.getDDStringBuilder();
        dd.append("request end: ");
        dd.append("[");
        dd.append(request.hashCode());
        dd.append("]");
        dd.append("cancel");
        traceInfo(dd.toString());
        Map<String, String> map = buildReportDimension(request);
        RequestUsabilityStatistic.getInstance().reportCount(1, MONITOR_MODULE, MONITOR_POINT, map, null);
    }

    /**
     * Picks the code the same way as getStatusCodeFromVolleyError and also an error text: the
     * response's error message, "unknown host", or the exception's message. The cost is the
     * milliseconds since the start time stamped in interceptor, narrowed to int.
     */
    private void printError(@NonNull VolleyRequestExt request, @NonNull VolleyError error) {
        int code = -1000;
        String errorInfo = "";
        if (error.networkResponse != null) {
            code = error.networkResponse.statusCode;
            errorInfo = error.networkResponse.toErrorMsg();
        } else {
            if (error instanceof UnknownHostError) {
                code = -1001;
                errorInfo = "unknown host";
            } else {
                errorInfo = error.getLocalizedMessage();
            }
        }

        DDStringBuilder dd = DDStringBuilderProxy.getDDStringBuilder();
        dd.append("request end and error: ");
        dd.append("[");
        dd.append(request.hashCode());
        dd.append("[");
        dd.append("[code]: ").append(code);
        dd.append("[errorInfo]: ").append(errorInfo);
        traceInfo(dd.toString());

        VolleyRequest<?> volleyRequest = request.getVolleyRequest();
        String requestTag = getRequestTag(request);
        String bizType = getBizType(volleyRequest);
        int cost = (int) (System.currentTimeMillis() - volleyRequest.getStartTime());
        RequestStatisticsPoster.notifyResultFailed(bizType, code, cost, volleyRequest.getUrl(), requestTag, errorInfo);

        Map<String, String> map = buildReportDimension(request);
        RequestUsabilityStatistic.getInstance().reportFail(1000, ZERO_MODULE, ZERO_POINT, String.valueOf(code), errorInfo, map, null);
    }

    /**
     * Requires the request tag to be a String or null, because of the cast.
     */
    private void printRequest(@NonNull VolleyRequestExt request) {
        VolleyRequest<?> volleyRequest = request.getVolleyRequest();
        RequestStatisticsPoster.notifyRequestStart(getBizType(volleyRequest), volleyRequest.getUrl(), (String) volleyRequest.getTag());

        DDStringBuilder dd = DDStringBuilderProxy.getDDStringBuilder();
        dd.append("request start");
        dd.append("[").append(request.hashCode()).append("]").append(request);
        traceInfo(dd.toString());
    }

    private void printResponse(@NonNull VolleyRequestExt request, NetworkResponse response) {
        // A null response produces no trace line and no statistics.
        if (response == null) {
            return;
        }

        DDStringBuilder dd = DDStringBuilderProxy.getDDStringBuilder();
        dd.append("request end: ");
        dd.append("[");
        dd.append(request.hashCode());
        dd.append("]");
        dd.append("success: ").append(response.isSuccess);
        dd.append("statusCode: ").append(response.statusCode);
        dd.append("errorCode: ").append(response.errorCode);
        traceInfo(dd.toString());

        VolleyRequest<?> volleyRequest = request.getVolleyRequest();
        String requestTag = getRequestTag(request);
        String bizType = getBizType(volleyRequest);
        int cost = (int) (System.currentTimeMillis() - volleyRequest.getStartTime());
        RequestStatisticsPoster.notifyResultSuccess(bizType, response.contentDownloadSize, cost, volleyRequest.getUrl(), requestTag);

        Map<String, String> map = buildReportDimension(request);
        RequestUsabilityStatistic.getInstance().reportSuccess(1000, ZERO_MODULE, ZERO_POINT, map, null);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public NetworkResponse interceptor(@NonNull VolleyRequestExt volleyRequestExt, @Nullable HttpResponse ret) throws VolleyError {
        printRequest(volleyRequestExt);
        try {
            // Stamped after the start event, so the reported cost covers only the downstream
            // chain.
            volleyRequestExt.getVolleyRequest().setStartTime(System.currentTimeMillis());
            NetworkResponse networkResponse = next(volleyRequestExt, ret);
            printResponse(volleyRequestExt, networkResponse);
            return networkResponse;
        } catch (CancelError e) {
            printCancel(volleyRequestExt, e);
            return null;
        } catch (VolleyError e) {
            printError(volleyRequestExt, e);
            throw e;
        } catch (Throwable e) {
            printError(volleyRequestExt, new VolleyError(e));
            throw e;
        }
    }
}
