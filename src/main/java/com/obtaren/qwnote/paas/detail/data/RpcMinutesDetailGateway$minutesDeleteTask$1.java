/*
 * Bridges the delete-task RPC to a QNCallback<Unit>; its payload type is Void and so always null.
 * Success becomes Unit without the generic handler's null check, and an error becomes a QNError
 * with the reason passed twice.
 */
package com.obtaren.qwnote.paas.detail.data;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;

import android.annotation.NonNull;
import kotlin.Unit;
import android.annotation.Nullable;

public final class RpcMinutesDetailGateway$minutesDeleteTask$1 extends RequestCallback<Void> {

	final QNCallback<Unit> $callback;

	public RpcMinutesDetailGateway$minutesDeleteTask$1(QNCallback<Unit> qNCallback) {
		this.$callback = qNCallback;
	}

	@Override
	public void onLoadSuccess(@Nullable Void t) {
		this.$callback.onSuccess(Unit.INSTANCE);
	}

	@Override
	public void onException(@NonNull String code, @NonNull String reason, @Nullable Throwable throwable) {
		this.$callback.onException(new QNError(code, reason, reason));
	}
}
