/*
 * Adapts an RPC RequestCallback to a QNCallback for the gateway's list and query calls. A non-null
 * response goes straight to onSuccess, and a null one becomes a QNError built from the gateway's
 * protocol code and empty-response message. RPC failures are converted through the owning
 * gateway's toQnError, so the throwable is dropped and only the code and reason reach the caller.
 */
package com.obtaren.qwnote.paas.home.data;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RpcMinutesListGateway$createHandler$1<T> extends RequestCallback<T> {
    final QNCallback<T> $callback;
    final RpcMinutesListGateway this$0;

    public RpcMinutesListGateway$createHandler$1(QNCallback<T> qNCallback, RpcMinutesListGateway rpcMinutesListGateway) {
        this.$callback = qNCallback;
        this.this$0 = rpcMinutesListGateway;
    }

    @Override
    public void onLoadSuccess(@Nullable T t) {
        if (t == null) {
            // an empty response is reported as a protocol error
            this.$callback.onException(new QNError(RpcMinutesListGateway.PROTOCOL_ERROR_CODE, RpcMinutesListGateway.EMPTY_RESPONSE_MESSAGE));
        } else {
            this.$callback.onSuccess(t);
        }
    }

    @Override
    public void onException(@NonNull String code, @NonNull String reason, @Nullable Throwable error) {
        this.$callback.onException(this.this$0.toQnError(code, reason));
    }
}
