package com.alibaba.doraemon.impl.request.basechain.dispatcher;

import com.alibaba.doraemon.impl.request.ResponseDelivery;
import com.alibaba.doraemon.impl.request.VolleyRequest;

import unnamed.NonNull4;

public interface IRequestDispatcher {

    /**
     * Both arguments are marked non-null.
     */
    void sendRequest(@NonNull4 VolleyRequest<?> volleyRequest, @NonNull4 ResponseDelivery delivery);

}
