/*
 * Returns the last known client config, which may be null, and fetches a fresh one that is
 * reported through a callback.
 */
package com.obtaren.qwnote.rpc.clientconfig;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.rpc.clientconfig.idl.GetClientConfigRsp;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface ClientConfigService {
    @Nullable
    GetClientConfigRsp currentConfig();

    void refresh(@NonNull QNCallback<GetClientConfigRsp> callback);
}
