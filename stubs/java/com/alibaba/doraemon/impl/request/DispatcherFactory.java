/*
 * Stand-in for the Doraemon framework's DispatcherFactory (the maker's in-house Android library, not
 * served; its request layer follows Volley): the runnable that sends a request over the long link,
 * or over HTTP.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.impl.request.http.NetworkDispatcherV3;
import com.alibaba.doraemon.request.RequestInputStream;

public final class DispatcherFactory {
    private DispatcherFactory() {
    }

    public static Runnable getLWPDispatcher(VolleyRequest<RequestInputStream> request, ResponseDelivery delivery,
                                            DownloaderHandler.ExceptionHandler exceptionHandler) {
        return new LWPDispatcher(request, delivery, exceptionHandler);
    }

    /** The HTTP chain picks its own backend; the network is the Volley one it falls back to. */
    public static Runnable getNetworkDispatcher(VolleyRequest<?> request, Network network, ResponseDelivery delivery) {
        return new NetworkDispatcherV3(request, delivery);
    }
}
