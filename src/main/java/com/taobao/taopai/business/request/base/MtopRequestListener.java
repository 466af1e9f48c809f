package com.taobao.taopai.business.request.base;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Hears one callback-style request: its parsed result, or the failed response. DataService reports
 * a request that did not get through as onSystemError; a system and a business failure both end
 * in onError unless the listener tells them apart.
 */
public interface MtopRequestListener<T> {

    void onSuccess(T data);

    default void onError(MtopResponse response) {
    }

    default void onSystemError(MtopResponse response) {
        onError(response);
    }

    default void onFailure(MtopResponse response) {
        onError(response);
    }
}
