package com.selrovel.idl.client;

import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.android.LWP;

import unnamed.Request;

public abstract class BaseStreamRequestHandler<T> extends BaseRequestHandler<T> {
    /**
     * This matches the base cancel except that it marks the request with a "stream" header instead
     * of "rpc-msg".
     */
    @Override
    public void cancel() {
        Request.Builder builder = getRequestBuilder();
        if (builder != null) {
            Request request = builder.build();
            if (request != null) {
                caught(new ResultError(CODE_CANCEL, "RPC cancel"), null);
                builder.putHeader("stream", "cancel");
                LWP.send(request, null);
            }
        }
    }

    /**
     * Called for each partial result before the stream completes.
     */
    public abstract void onPartialSuccess(T partialResult);

}
