/*
 * Sends one request and reports its result through the delivery it is given.
 */
package com.alibaba.doraemon.impl.request.basechain.dispatcher;

import com.alibaba.doraemon.impl.request.ResponseDelivery;
import com.alibaba.doraemon.impl.request.VolleyRequest;

import android.annotation.NonNull;

public interface IRequestDispatcher {

    void sendRequest(@NonNull VolleyRequest<?> volleyRequest, @NonNull ResponseDelivery delivery);

}
