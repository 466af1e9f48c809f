/*
 * Turns the result of the share-scope load RPC into a QNCallback call. A non-null response becomes
 * a snapshot through the gateway's toSnapshot and goes to onSuccess. A null response or an RPC
 * failure goes to onException.
 */
package com.obtaren.qwnote.paas.detail.data;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesShareScopeV2VO;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RpcMinutesShareScopeGateway$load$1 extends RequestCallback<MinutesShareScopeV2VO> {
    final QNCallback<MinutesShareScopeSnapshot> $callback;
    final RpcMinutesShareScopeGateway this$0;

    public RpcMinutesShareScopeGateway$load$1(QNCallback<MinutesShareScopeSnapshot> callback, RpcMinutesShareScopeGateway gateway) {
        this.$callback = callback;
        this.this$0 = gateway;
    }

    @Override
    public void onLoadSuccess(@Nullable MinutesShareScopeV2VO response) {
        // A success with no body is still reported as a failure, with the PROTOCOL_ERROR_CODE
        // value. This way callers never receive a null snapshot.
        if (response == null) {
            this.$callback.onException(new QNError("-4", RpcMinutesShareScopeGateway.EMPTY_RESPONSE_MESSAGE));
        } else {
            this.$callback.onSuccess(this.this$0.toSnapshot(response));
        }
    }

    @Override
    public void onException(@NonNull String errorCode, @NonNull String errorMessage, @Nullable Throwable throwable) {
        // The server's code and message pass through the gateway's rpcError unchanged.
        this.$callback.onException(this.this$0.rpcError(errorCode, errorMessage));
    }
}
