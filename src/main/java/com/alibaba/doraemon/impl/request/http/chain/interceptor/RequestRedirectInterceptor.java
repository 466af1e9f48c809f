/*
 * Runs the rest of the interceptor chain and, when a later step throws RedirectError, stores the
 * redirect URL on the underlying request, traces it and runs the rest of the chain once more with
 * the same response argument. The counter is an instance field that this class never resets, so it
 * adds up across every call made on the same interceptor object. Once it reaches MAX_COUNT, a
 * further redirect becomes a plain VolleyError.
 */
package com.alibaba.doraemon.impl.request.http.chain.interceptor;

import com.alibaba.doraemon.impl.request.NetworkResponse;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.http.error.RedirectError;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import org.apache.http.HttpResponse;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class RequestRedirectInterceptor extends BaseInterceptor {
    private static final String NAME = "RequestRedirectInterceptor";
    /**
     * The limit of redirects followed; mDirectCount is compared against it before each retry.
     */
    private static final int MAX_COUNT = 1;

    private int mDirectCount = 0;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public NetworkResponse interceptor(@NonNull VolleyRequestExt request, @Nullable HttpResponse httpResponse) throws VolleyError {
        try {
            return next(request, httpResponse);
        } catch (RedirectError redirectError) {
            // With MAX_COUNT at 1, the first redirect is followed and any later one caught here
            // fails.
            if (mDirectCount >= MAX_COUNT) {
                throw new VolleyError("redirect too many times");
            }
            String redirectUrl = redirectError.getRedirectUrl();
            request.getVolleyRequest().setRedirectUrl(redirectUrl);
            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
            builder.append(NAME);
            builder.append("[").append(request.hashCode()).append("]");
            builder.append("callServerUrl: ").append(request.getCallServerUrl());
            builder.append("redirectUrl: ").append(redirectUrl);
            traceInfo(builder.toString());
            mDirectCount++;
            // A RedirectError thrown by this second pass is not caught by this handler and
            // propagates to the caller.
            return next(request, httpResponse);
        }
    }
}
