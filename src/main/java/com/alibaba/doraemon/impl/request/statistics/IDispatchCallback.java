package com.alibaba.doraemon.impl.request.statistics;

/**
 * A request's dispatch steps a host injects through RequestEnv.inject: triggered, waiting,
 * launched, dispatched over LWP, delivered, finished or cancelled, keyed by request id.
 */
public interface IDispatchCallback {
    void onRequestTriggered(String requestId);

    void onRequestWait(String requestId);

    void onRequestLaunch(String requestId);

    void onDispatch(String lwpRequestId);

    void onRequestDelivery(String requestId);

    void onRequestFinish(String requestId);

    void onRequestCancel(String requestId);
}
