/*
 * Stand-in for the Doraemon framework's CacheFileDispatcher (the maker's in-house Android library,
 * not served; its request layer follows Volley): answers a "cache:" request from the request's
 * CacheClient (the disk cache the image layer wrote it to), or an error when it holds nothing.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.request.RequestInputStream;

public class CacheFileDispatcher implements Runnable {
    private final VolleyRequest<RequestInputStream> mRequest;
    private final ResponseDelivery mDelivery;

    public CacheFileDispatcher(VolleyRequest<RequestInputStream> request, ResponseDelivery delivery) {
        mRequest = request;
        mDelivery = delivery;
    }

    @Override
    public void run() {
        if (!CacheDispatcher.deliveryDataFromCache(mRequest, mDelivery)) {
            mDelivery.postError(mRequest, new VolleyError(mRequest.getUrl() + " is not in the cache"));
        }
    }
}
