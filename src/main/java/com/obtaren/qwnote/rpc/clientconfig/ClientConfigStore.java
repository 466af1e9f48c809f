/*
 * Defines where the client config is persisted. load returns null when nothing has been saved, and
 * save stores a config.
 */
package com.obtaren.qwnote.rpc.clientconfig;

import com.obtaren.qwnote.rpc.clientconfig.idl.GetClientConfigRsp;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface ClientConfigStore {
    @Nullable
    GetClientConfigRsp load();

    void save(@NonNull GetClientConfigRsp getClientConfigRsp);
}
