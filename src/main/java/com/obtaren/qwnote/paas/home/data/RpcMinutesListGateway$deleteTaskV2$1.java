/*
 * Adapts the delete RPC's RequestCallback<Void> to a QNCallback<Unit>, with no null check, so
 * every successful load reports Unit to the caller.
 */
package com.obtaren.qwnote.paas.home.data;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.utils.QNCallback;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
public final class RpcMinutesListGateway$deleteTaskV2$1 extends RequestCallback<Void> {
    final QNCallback<Unit> $callback;
    final RpcMinutesListGateway this$0;

    public RpcMinutesListGateway$deleteTaskV2$1(QNCallback<Unit> qNCallback, RpcMinutesListGateway rpcMinutesListGateway) {
        this.$callback = qNCallback;
        this.this$0 = rpcMinutesListGateway;
    }

    @Override
    public void onLoadSuccess(@Nullable Void result) {
        // A null result is normal here, so success always maps to Unit instead of an
        // empty-response error.
        this.$callback.onSuccess(Unit.INSTANCE);
    }

    @Override
    public void onException(@NonNull String code, @NonNull String reason, @Nullable Throwable error) {
        // Failures go through the same gateway conversion as the generic handler, so delete errors
        // have the same shape and also lose the throwable.
        this.$callback.onException(this.this$0.toQnError(code, reason));
    }
}
