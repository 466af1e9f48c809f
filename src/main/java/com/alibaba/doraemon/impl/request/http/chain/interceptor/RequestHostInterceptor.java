/*
 * Tags requests whose URL the host rewriter can rewrite, then runs the rest of the chain. On a
 * VolleyError it runs the downstream chain once more if the rewriter allows degrading the host.
 * The request tag and the bits of statModel.rewriteState record what happened: bit 1 for a
 * rewritable host, bit 2 for a degraded retry. The retry is skipped when the error asks to ignore
 * retries and the remote switch honours that.
 */
package com.alibaba.doraemon.impl.request.http.chain.interceptor;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.request.HttpHostReWriter;
import com.alibaba.doraemon.impl.request.NetworkResponse;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.track.StatModel;

import org.apache.http.HttpResponse;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class RequestHostInterceptor extends BaseInterceptor {

    private static final String NAME = "RequestHostInterceptor";
    private final HttpHostReWriter mHttpHostReWriter = new HttpHostReWriter();

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public NetworkResponse interceptor(@NonNull VolleyRequestExt volleyRequestExt, @Nullable HttpResponse ret) throws VolleyError {
        VolleyRequest<?> volleyRequest = volleyRequestExt.getVolleyRequest();

        boolean needReWrite = mHttpHostReWriter.canRewrite(volleyRequest.getUrl());

        StatModel statModel = volleyRequestExt.getStatModel();
        if (statModel != null) {
            // Cleared first, so the bits set below describe only this pass.
            statModel.rewriteState = 0;
        }
        if (needReWrite) {
            if (null != volleyRequest.getRequest()) {
                // tag value 1 marks a rewritten host
                volleyRequest.getRequest().setTag(539100451, 1);
                if (statModel != null) {
                    statModel.rewriteState |= 1;
                }
            }
        }

        try {
            return next(volleyRequestExt, ret);
        } catch (VolleyError error) {
            // The error's ignore-retry flag counts only while the remote switch is on; otherwise
            // the degrade retry may still run.
            boolean ignoreRetry = error.isIgnoreRetry();
            if (ignoreRetry && DoraemonSwitch.remoteErrorIgnoreRetry()) {
                ignoreRetry = true;
            } else {
                ignoreRetry = false;
            }
            // All three conditions must hold: the rewriter allows degrading, the request object
            // exists to carry the tag, and retrying is not suppressed.
            if (mHttpHostReWriter.canDegradeHost(volleyRequest.getUrl()) && null != volleyRequest.getRequest() && !ignoreRetry) {
                // tag value 2 marks a retry on the degraded host
                volleyRequest.getRequest().setTag(539100451, 2);
                if (statModel != null) {
                    statModel.rewriteState |= 2;
                }
                DDStringBuilder dd = DDStringBuilderProxy.getDDStringBuilder();
                dd.append("RequestHostInterceptor catch error and can degrade:");
                dd.append("[").append(volleyRequestExt.hashCode()).append("]");
                traceInfo(dd.toString());
                // A second failure here is not caught and propagates to the caller, so there is at
                // most one retry.
                return next(volleyRequestExt, ret);
            }
            throw error;
        }
    }
}
