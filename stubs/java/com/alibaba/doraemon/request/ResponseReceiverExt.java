/*
 * Stand-in for the Doraemon framework's ResponseReceiverExt (the maker's in-house Android library,
 * not served): a ResponseReceiver that also hears the response's status line and headers as they
 * arrive, each chunk of the body, errors and the end of the stream.
 */
package com.alibaba.doraemon.request;

import com.alibaba.doraemon.impl.request.model.IHeaders;

public interface ResponseReceiverExt extends ResponseReceiver {
    void onResponseReceived(int statusCode, String protocol, IHeaders headers);

    void onProgressChange(byte[] data, long progress);

    void onError(int statusCode, String errorMsg);

    void onFinish();
}
