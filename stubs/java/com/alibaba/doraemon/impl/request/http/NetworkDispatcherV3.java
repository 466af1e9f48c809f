/*
 * Stand-in for the Doraemon framework's NetworkDispatcherV3 (the maker's in-house Android library,
 * not served; its request layer follows Volley): sends one request down the HTTP chain - log, retry,
 * redirect, url rewrite, host, headers, the server call, then the response code and body - and
 * posts the parsed response or the error to the delivery.
 */
package com.alibaba.doraemon.impl.request.http;

import com.alibaba.doraemon.impl.request.NetworkResponse;
import com.alibaba.doraemon.impl.request.ResponseDelivery;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.http.chain.interceptor.BaseInterceptor;
import com.alibaba.doraemon.impl.request.http.chain.interceptor.RequestCallServerInterceptor;
import com.alibaba.doraemon.impl.request.http.chain.interceptor.RequestHeaderInterceptor;
import com.alibaba.doraemon.impl.request.http.chain.interceptor.RequestHostInterceptor;
import com.alibaba.doraemon.impl.request.http.chain.interceptor.RequestLogInterceptor;
import com.alibaba.doraemon.impl.request.http.chain.interceptor.RequestRedirectInterceptor;
import com.alibaba.doraemon.impl.request.http.chain.interceptor.RequestRetryInterceptor;
import com.alibaba.doraemon.impl.request.http.chain.interceptor.RequestUrlInterceptor;
import com.alibaba.doraemon.impl.request.http.chain.interceptor.ResponseCodeInterceptor;
import com.alibaba.doraemon.impl.request.http.chain.interceptor.ResponseContentInterceptor;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;

public class NetworkDispatcherV3 implements Runnable {
    private final VolleyRequest<?> mRequest;
    private final ResponseDelivery mDelivery;

    public NetworkDispatcherV3(VolleyRequest<?> request, ResponseDelivery delivery) {
        mRequest = request;
        mDelivery = delivery;
    }

    @Override
    public void run() {
        if (mRequest.isCanceled()) {
            mRequest.finish("network-discard-cancelled");
            return;
        }
        try {
            NetworkResponse networkResponse = buildChain().interceptor(new VolleyRequestExt(mRequest), null);
            // The chain answers null when the request was canceled on the way.
            if (networkResponse == null) {
                mRequest.finish("network-discard-cancelled");
                return;
            }
            mDelivery.postResponse(mRequest, mRequest.parseNetworkResponse(networkResponse));
        } catch (VolleyError error) {
            mDelivery.postError(mRequest, mRequest.parseNetworkError(error));
        } catch (Exception e) {
            mDelivery.postError(mRequest, new VolleyError(e));
        }
    }

    private static BaseInterceptor buildChain() {
        BaseInterceptor[] links = {
                new RequestLogInterceptor(), new RequestRetryInterceptor(), new RequestRedirectInterceptor(),
                new RequestUrlInterceptor(), new RequestHostInterceptor(), new RequestHeaderInterceptor(),
                new RequestCallServerInterceptor(), new ResponseCodeInterceptor(), new ResponseContentInterceptor()};
        for (int i = 0; i < links.length - 1; i++) {
            links[i].setNext(links[i + 1]);
        }
        return links[0];
    }
}
