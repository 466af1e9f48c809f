/*
 * Declares one named step of the request chain; RequestChain calls interceptor on its first step,
 * and a VolleyError thrown from it goes to the caller's delivery.
 */
package com.alibaba.doraemon.impl.request.basechain;

import com.alibaba.doraemon.impl.request.InputStreamRequest;
import com.alibaba.doraemon.impl.request.ResponseDelivery;
import com.alibaba.doraemon.impl.request.VolleyError;

import android.annotation.NonNull;

public interface IRequestInterceptor {

    String getName();

    void interceptor(@NonNull InputStreamRequest request, ResponseDelivery delivery) throws VolleyError;

    void next(@NonNull InputStreamRequest request, ResponseDelivery delivery) throws VolleyError;

}
