package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.AbsRequestQueue;
import com.alibaba.doraemon.request.Request;

/**
 * Hands out fresh requests of the default request artifact.
 */
public final class RequestFactory {
    private RequestFactory() {
    }

    public static Request getRequest() {
        return (Request) Doraemon.getArtifact("REQUEST");
    }

    /**
     * The queue the requests of the default artifact run on; Volley asks for it once.
     */
    public static AbsRequestQueue<RequestClientV2> getRequestQueue() {
        return new RequestQueueV2();
    }
}
