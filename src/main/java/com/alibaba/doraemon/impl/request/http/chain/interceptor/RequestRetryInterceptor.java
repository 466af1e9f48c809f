/*
 * Runs the rest of the chain in a loop until a call returns, making up to the number of attempts
 * set by the request's RetryPolicy, or 3 when there is none, and sleeping longer after each
 * failure. Before each attempt it checks for cancellation and writes the attempt numbers into the
 * request context. A cancellation, or an error flagged ignore-retry while the remote switch is on,
 * ends the loop at once. If the last attempt fails on a request whose network type is OkHttp, the
 * request is forced to the platform type and run through the chain once more, and a fallback count
 * is reported if that pass returns.
 */
package com.alibaba.doraemon.impl.request.http.chain.interceptor;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.impl.request.NetworkResponse;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.http.error.CancelError;
import com.alibaba.doraemon.impl.request.http.model.RequestContext;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;
import com.alibaba.doraemon.impl.request.statistics.RequestUsabilityStatistic;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.RetryPolicy;
import com.alibaba.doraemon.utils.StringUtils;

import java.util.HashMap;

import org.apache.http.HttpResponse;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class RequestRetryInterceptor extends BaseInterceptor {
    private static final String MODULE_REQUEST = "general";
    private static final String POINT_FALLBACK = "okHttpFallbackSuccess";
    private static final String NAME = "RequestRetryInterceptor";

    /**
     * Reports one okHttpFallbackSuccess count under the general module, with the host of the
     * original URL as its only dimension.
     */
    private void alarmWhenFallbackSuccess(int retryCount, int currentCount, @NonNull VolleyRequestExt request, @NonNull VolleyError volleyError) {
        HashMap<String, String> dimension = new HashMap<>();
        String host = getUrlHost(request.getOriginUrl());
        dimension.put("host", host);
        RequestUsabilityStatistic.getInstance().reportCount(1, MODULE_REQUEST, POINT_FALLBACK, dimension, null);
    }

    private boolean ignoreRetry(VolleyRequest internalRequest) {
        // This is true only when the feature switch is on and the request is either canceled or
        // marked ignore-retry; with the switch off it is always false.
        return (RequestEnv.isIgnoreHttpErrorRetryWhenCancelFeatureOpen() && (internalRequest.isCanceled() || internalRequest.isIgnoreRetry()));
    }

    private boolean isCancel(@NonNull VolleyRequest internalRequest) {
        return internalRequest.isCanceled();
    }

    /**
     * Logs the attempt number and URL and returns true when ignoreRetry holds, so that callers
     * return null instead of a response.
     */
    private boolean logWhenIgnore(VolleyRequest<?> internalRequest, int currentCount, String finalUrl) {
        if (ignoreRetry(internalRequest)) {
            DoraemonLog.e("BasicNetwork", StringUtils.getAppendString("ignore retry for ",
                    String.valueOf(currentCount),
                    ", url = ",
                    internalRequest.getUrl()));
            return true;
        }
        return false;
    }

    private void traceRetryError(@NonNull VolleyRequestExt request, @NonNull VolleyError volleyError,
                                 int retryCount, int currentCount) {
        // Builds a trace line such as "name fail:[hash][retryCount][currentCount][status][error]".
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        builder.append(NAME).append(" fail:");
        builder.append("[").append(request.hashCode()).append("]");
        builder.append("[").append(retryCount).append("]");
        builder.append("[").append(currentCount).append("]");
        builder.append("[").append(getStatusCodeFromVolleyError(volleyError)).append("]");
        builder.append("[").append(volleyError.toString()).append("]");
        traceInfo(builder.toString());
    }

    /**
     * Records the number of allowed attempts and the zero-based current attempt on the request's
     * shared RequestContext.
     */
    private void updateRequestRetryContext(@NonNull VolleyRequestExt request, int retryCount,
                                           int currentCount) {
        RequestContext context = request.requestContext;
        context.canRetryCount = retryCount;
        context.retryTimes = currentCount;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public NetworkResponse interceptor(@NonNull VolleyRequestExt request, @Nullable HttpResponse httpResponse) throws VolleyError {
        VolleyRequest<?> internalRequest = request.getVolleyRequest();
        VolleyError volleyError;
        RetryPolicy retryPolicy = internalRequest.getRetryPolicy();
        // With no RetryPolicy there are three attempts; a count of zero or less skips the loop
        // entirely.
        int retryCount = 3;
        if (retryPolicy != null) {
            retryCount = retryPolicy.getRetryCount();
        }

        // currentCount is advanced only near the end of the catch branch, after the fallback
        // check.
        for (int currentCount = 0; currentCount < retryCount; ) {
            if (isCancel(internalRequest)) {
                throw new CancelError();
            }

            updateRequestRetryContext(request, retryCount, currentCount);

            try {
                // An ignored request returns null here, before the rest of the chain is called.
                if (logWhenIgnore(internalRequest, currentCount, internalRequest.getUrl())) {
                    return null;
                }
                return next(request, httpResponse);
            } catch (VolleyError e) {
                volleyError = e;
                traceRetryError(request, volleyError, retryCount, currentCount);
                // Both the flag and the switch are needed; the error is then rethrown with no
                // retry and no fallback.
                if (volleyError.isIgnoreRetry() && DoraemonSwitch.remoteErrorIgnoreRetry()) {
                    throw volleyError;
                }
                if (isCancel(internalRequest)) {
                    throw new CancelError();
                }

                // For example, a retryCount of 3 gives attempts 0, 1 and 2, and only a failure on
                // attempt 2 reaches this branch.
                if (currentCount >= retryCount - 1) {
                    if ("OkHttp".equals(request.networkType)) {
                        // 从OkHttp使用请求降级到原网络库中再次请求一次，流程是降级请求->外层请求操作
                        request.forceNetworkType = "platform";
                        traceInfo("[" + request.hashCode() + "]" + NAME + " fallback: " + request);
                        // An error from this fallback pass is not caught here, so it propagates
                        // and no fallback count is reported.
                        NetworkResponse networkResponse = next(request, httpResponse);
                        alarmWhenFallbackSuccess(retryCount, currentCount, request, volleyError);
                        return networkResponse;
                    } else {
                        throw volleyError;
                    }
                }

                // The ignore check runs again after a failure, so a request canceled or marked
                // during the attempt stops before the sleep.
                if (logWhenIgnore(internalRequest, currentCount, internalRequest.getUrl())) {
                    return null;
                }

                currentCount++;
                // The back-off grows linearly: 200 ms before attempt 1 and 400 ms before attempt
                // 2.
                long timeInBackOff = (long) currentCount * 200L;
                try {
                    Thread.sleep(timeInBackOff);
                } catch (InterruptedException ex) {
                    // An interrupt is logged, the flag is restored and the last error is thrown.
                    DoraemonLog.e("BasicNetwork", "InterruptedException:" + ex.getMessage());
                    Thread.currentThread().interrupt();
                    throw volleyError;
                }
            }
        }
        // Reached only when retryCount is zero or negative, because the last attempt always
        // returns or throws instead of incrementing.
        return null;
    }
}
