/*
 * Builds a fixed chain of three interceptors and starts each request at its head: cache, then flow
 * control, then channel dispatch. beginRequest stamps the start time and passes the caller's
 * delivery wrapped in a ChainResponseDelivery. Every result posted through that wrapper reaches
 * the caller first, then triggers the flow-control check, the lwp record removal and a statistics
 * commit timed from that stamp.
 */
package com.alibaba.doraemon.impl.request.basechain;

import android.os.SystemClock;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.impl.request.InputStreamRequest;
import com.alibaba.doraemon.impl.request.ResponseDelivery;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.VolleyResponse;
import com.alibaba.doraemon.impl.request.basechain.flowcontrol.RequestFlowController;
import com.alibaba.doraemon.impl.request.basechain.interceptor.AbsBaseRequestInterceptor;
import com.alibaba.doraemon.impl.request.basechain.interceptor.CacheInterceptor;
import com.alibaba.doraemon.impl.request.basechain.interceptor.ChannelDispatcherInterceptor;
import com.alibaba.doraemon.impl.request.basechain.interceptor.FlowControlInterceptor;
import com.alibaba.doraemon.impl.request.lwp.AuthCareController;
import com.alibaba.doraemon.impl.request.statistics.VolleyRequestStatistic;

import android.annotation.NonNull;

public class RequestChain {

    /**
     * Head of the chain; the later steps are reached only through the setNext links made in the
     * constructor.
     */
    private final IRequestInterceptor mBeginInterceptor;

    public RequestChain() {
        super();

        AbsBaseRequestInterceptor cacheInterceptor = new CacheInterceptor();
        ChannelDispatcherInterceptor channelDispatcherInterceptor = new ChannelDispatcherInterceptor();
        AbsBaseRequestInterceptor flowControlInterceptor = new FlowControlInterceptor();

        // Links are wired once here, so every request walks cache, then flow control, then channel
        // dispatch, in that order.
        cacheInterceptor.setNext(flowControlInterceptor);
        flowControlInterceptor.setNext(channelDispatcherInterceptor);

        mBeginInterceptor = cacheInterceptor;
    }

    public void beginRequest(InputStreamRequest request, ResponseDelivery delivery) {
        DoraemonLog.outLogError("", "beginRequest with unify chain");
        // Recorded with elapsedRealtime, a monotonic clock, so commit can subtract it from a later
        // reading of the same clock.
        request.setRequestStartTime(SystemClock.elapsedRealtime());
        try {
            // Each request gets its own wrapper around the caller's delivery, so the post-delivery
            // steps run for every result posted through the chain.
            mBeginInterceptor.interceptor(request, new ChainResponseDelivery(delivery));
        } catch (VolleyError e) {
            // An error thrown synchronously from the chain goes to the original delivery, not the
            // wrapper, so no flow-control check, record removal or statistics commit happens for
            // it.
            delivery.postError(request, e);
        }
    }

    /**
     * Decorates a ResponseDelivery: each post method forwards to the wrapped delivery first, then
     * runs the same three follow-up steps for the request.
     */
    public static class ChainResponseDelivery implements ResponseDelivery {
        @NonNull
        private final ResponseDelivery originDelivery;

        public ChainResponseDelivery(@NonNull ResponseDelivery originDelivery) {
            this.originDelivery = originDelivery;
        }

        /**
         * Duration is now minus the start time set in beginRequest; for example, a start of 1000
         * ms and a finish of 1350 ms commits 350 ms. Null requests and requests whose channel is
         * still UNKNOWN are not committed.
         */
        private void commit(VolleyRequest<?> request, VolleyResponse<?> response, VolleyError e) {
            if (request != null && RequestChannel.UNKNOWN != request.getRequestChannel()) {
                VolleyRequestStatistic.getInstance().commitRequestResult(request, response, e, SystemClock.elapsedRealtime() - request.getRequestStartTime());
            }
        }

        @Override
        public void postError(VolleyRequest<?> request, VolleyError e) {
            originDelivery.postError(request, e);
            RequestFlowController.getInstance().checkAndApply(request);
            AuthCareController.getInstance().removeLwpRequestRecord(request);
            // Failure path commits with no response and the error.
            commit(request, null, e);
        }

        @Override
        public void postResponse(VolleyRequest<?> request, VolleyResponse<?> response) {
            originDelivery.postResponse(request, response);
            RequestFlowController.getInstance().checkAndApply(request);
            AuthCareController.getInstance().removeLwpRequestRecord(request);
            commit(request, response, null);
        }

        @Override
        public void postResponse(VolleyRequest<?> request, VolleyResponse<?> response, Runnable runnable) {
            originDelivery.postResponse(request, response, runnable);
            RequestFlowController.getInstance().checkAndApply(request);
            AuthCareController.getInstance().removeLwpRequestRecord(request);
            commit(request, response, null);
        }

        @Override
        public void postResponse(VolleyRequest<?> request, Runnable runnable) {
            originDelivery.postResponse(request, runnable);
            RequestFlowController.getInstance().checkAndApply(request);
            AuthCareController.getInstance().removeLwpRequestRecord(request);
            // This variant carries no response object, so the commit has neither a response nor an
            // error.
            commit(request, null, null);
        }
    }

}
