/*
 * Bridges the collect RPC to a QNCallback<Unit>. Success is reported as Unit whatever the response
 * model holds, including null. An RPC error becomes a QNError built from the code, with the reason
 * passed twice and the throwable dropped.
 */
package com.obtaren.qwnote.paas.detail.data;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.paas.detail.rpc.model.CollectMinutesRspModel;

import android.annotation.NonNull;
import kotlin.Unit;
import android.annotation.Nullable;

public final class RpcMinutesDetailGateway$collectMinutes$1 extends RequestCallback<CollectMinutesRspModel> {

	final QNCallback<Unit> $callback;

	public RpcMinutesDetailGateway$collectMinutes$1(QNCallback<Unit> qNCallback) {
		this.$callback = qNCallback;
	}

	@Override
	public void onLoadSuccess(@Nullable CollectMinutesRspModel t) {
		this.$callback.onSuccess(Unit.INSTANCE);
	}

	@Override
	public void onException(@NonNull String code, @NonNull String reason, @Nullable Throwable throwable) {
		this.$callback.onException(new QNError(code, reason, reason));
	}
}
