/*
 * Applies per-request connect and read timeouts taken from a RequestTimeoutModel tag before the
 * OkHttp call goes on. It starts from the chain's own values and overrides each one only when the
 * tag holds a positive value. Write timeout always passes through unchanged.
 */
package com.alibaba.doraemon.impl.request.http.okhttp;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimeoutInterceptor implements Interceptor {
    private static final String TAG = "TimeoutInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int connectTimeout = chain.connectTimeoutMillis();
        int readTimeout = chain.readTimeoutMillis();
        int writeTimeout = chain.writeTimeoutMillis();
        // Null when the request carries no RequestTimeoutModel tag; all three chain values then
        // stay as they are.
        RequestTimeoutModel timeoutModel = request.tag(RequestTimeoutModel.class);
        if (timeoutModel != null) {
            int smartTimeoutMs = timeoutModel.getSmartConnectionTimeout();
            // Zero or negative keeps the chain value, so 0 means "no override" rather than "no
            // timeout"; e.g. 5000 sets a 5 s connect timeout.
            if (smartTimeoutMs > 0) {
                connectTimeout = smartTimeoutMs;
            }

            if (timeoutModel.readTimeout > 0) {
                readTimeout = timeoutModel.readTimeout;
            }
        }


        DoraemonLog.outLogError(TAG, "TimeoutInterceptor:  " + timeoutModel);
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        builder
            .append("TimeoutInterceptor, final connectTimeout: " + connectTimeout)
            .append("TimeoutInterceptor, final readTimeout: " + readTimeout)
            .append("TimeoutInterceptor, final writeTimeout: " + writeTimeout);

        DoraemonLog.outLogError(TAG, "TimeoutInterceptor:  " + builder.toString());

        // The with*Timeout calls give a modified chain for this call and later interceptors only;
        // the client's own settings stay unchanged.
        return chain
            .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .proceed(request);
    }
}
