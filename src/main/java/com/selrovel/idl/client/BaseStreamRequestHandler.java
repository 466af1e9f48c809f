/*
 * Streaming variant of BaseRequestHandler. Its cancel reports the same CANCEL error but tags the
 * builder with a stream cancel header instead, and subclasses must take partial results through
 * onPartialSuccess.
 */
package com.selrovel.idl.client;

import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.android.LWP;

import unnamed.HttpRequest2;

public abstract class BaseStreamRequestHandler<T> extends BaseRequestHandler<T> {
    @Override
    public void cancel() {
        HttpRequest2.Builder builder = getRequestBuilder();
        if (builder != null) {
            HttpRequest2 request = builder.build();
            if (request != null) {
                caught(new ResultError(CODE_CANCEL, "RPC cancel"), null);
                builder.putHeader("stream", "cancel");
                LWP.send(request, null);
            }
        }
    }

    public abstract void onPartialSuccess(T partialResult);

}
