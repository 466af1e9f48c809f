/*
 * Generic adapter, used through createHandler, from an RPC RequestCallback to a QNCallback of the
 * same type. Any RPC error becomes a QNError from its code, with the reason passed twice and the
 * throwable dropped.
 */
package com.obtaren.qwnote.paas.detail.data;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RpcMinutesDetailGateway$createHandler$1<T> extends RequestCallback<T> {

	final QNCallback<T> $callback;

	public RpcMinutesDetailGateway$createHandler$1(QNCallback<T> qNCallback) {
		this.$callback = qNCallback;
	}

	@Override // com.alibaba.android.dingtalkbase.rpc.RequestCallback
	public void onLoadSuccess(@Nullable T t) {
		// A null payload is reported through onException with PROTOCOL_ERROR_CODE, so onSuccess is
		// never handed null.
		if (t == null) {
			this.$callback.onException(new QNError(RpcMinutesDetailGateway.PROTOCOL_ERROR_CODE, RpcMinutesDetailGateway.EMPTY_RESPONSE_MESSAGE));
		} else {
			this.$callback.onSuccess(t);
		}
	}

	@Override // com.alibaba.android.dingtalkbase.rpc.RequestCallback
	public void onException(@NonNull String code, @NonNull String reason, @Nullable Throwable t) {
		this.$callback.onException(new QNError(code, reason, reason));
	}
}
