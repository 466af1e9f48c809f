/*
 * Stand-in for the Doraemon framework's CacheDispatcher (the maker's in-house Android library, not
 * served; its request layer follows Volley): answers a request from its CacheClient when that
 * holds it, before the request goes out.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;

import java.net.HttpURLConnection;

public final class CacheDispatcher {
    private CacheDispatcher() {
    }

    /** True when the cache held the request and its answer was posted. */
    public static boolean deliveryDataFromCache(VolleyRequest<RequestInputStream> request, ResponseDelivery delivery) {
        CacheClient cacheClient = request.getCacheClient();
        if (cacheClient == null) {
            return false;
        }
        Response cached = cacheClient.onReadData(request.getRequest());
        if (cached == null || cached.getResponseBody() == null) {
            return false;
        }
        delivery.postResponse(request, VolleyResponse.success(HttpURLConnection.HTTP_OK, cached.getResponseBody(), cached.dataLength(), null));
        return true;
    }
}
