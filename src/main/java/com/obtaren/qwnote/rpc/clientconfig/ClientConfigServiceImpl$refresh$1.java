/*
 * Handles the reply to a config refresh. Transport errors and empty replies become QNError
 * failures. On success it saves and caches the config, then notifies the caller.
 */
package com.obtaren.qwnote.rpc.clientconfig;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.rpc.clientconfig.idl.GetClientConfigRsp;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ClientConfigServiceImpl$refresh$1 extends RequestCallback<GetClientConfigRsp> {
    final QNCallback<GetClientConfigRsp> $callback;
    final ClientConfigServiceImpl this$0;

    public ClientConfigServiceImpl$refresh$1(QNCallback<GetClientConfigRsp> qNCallback, ClientConfigServiceImpl clientConfigServiceImpl) {
        this.$callback = qNCallback;
        this.this$0 = clientConfigServiceImpl;
    }

    @Override
    public void onException(@NonNull String str, @NonNull String str2, @Nullable Throwable th) {
        this.$callback.onException(new QNError(str, str2, str2));
    }

    @Override
    public void onLoadSuccess(@Nullable GetClientConfigRsp getClientConfigRsp) {
        if (getClientConfigRsp == null) {
            // A null reply fails with PROTOCOL_ERROR_CODE and returns early, so neither the store
            // nor the cached config is changed.
            this.$callback.onException(new QNError(ClientConfigServiceImpl.PROTOCOL_ERROR_CODE, ClientConfigServiceImpl.EMPTY_RESPONSE_REASON));
            return;
        }
        // The config is saved, then cached, then passed to onSuccess, so currentConfig already
        // returns the new value when the caller is notified.
        this.this$0.configStore.save(getClientConfigRsp);
        this.this$0.config = getClientConfigRsp;
        this.$callback.onSuccess(getClientConfigRsp);
    }
}
