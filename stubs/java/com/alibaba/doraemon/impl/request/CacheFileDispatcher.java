/*
 * Stand-in for the Doraemon framework's CacheFileDispatcher (the maker's in-house Android library,
 * not served; its request layer follows Volley): answers a "cache:" request from the request's
 * CacheClient (the disk cache the image layer wrote it to), or an error when it holds nothing.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;

import java.net.HttpURLConnection;

public class CacheFileDispatcher implements Runnable {
    private final VolleyRequest<RequestInputStream> mRequest;
    private final ResponseDelivery mDelivery;

    public CacheFileDispatcher(VolleyRequest<RequestInputStream> request, ResponseDelivery delivery) {
        mRequest = request;
        mDelivery = delivery;
    }

    @Override
    public void run() {
        CacheClient cacheClient = mRequest.getCacheClient();
        if (cacheClient == null) {
            mDelivery.postError(mRequest, new VolleyError(mRequest.getUrl() + " cacheClient is null"));
            return;
        }
        Response cached = cacheClient.onReadData(mRequest.getRequest());
        if (cached == null || cached.getResponseBody() == null) {
            mDelivery.postError(mRequest, new VolleyError(mRequest.getUrl() + " is not in the cache"));
            return;
        }
        mDelivery.postResponse(mRequest, VolleyResponse.success(HttpURLConnection.HTTP_OK, cached.getResponseBody(), cached.dataLength(), null));
    }
}
