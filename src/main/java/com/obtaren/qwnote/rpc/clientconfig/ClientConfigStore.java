package com.obtaren.qwnote.rpc.clientconfig;

import com.obtaren.qwnote.rpc.clientconfig.idl.GetClientConfigRsp;

import android.annotation.NonNull;
import unnamed.Nullable2;

public interface ClientConfigStore {
    /**
     * Returns null when nothing has been saved yet.
     */
    @Nullable2
    GetClientConfigRsp load();

    void save(@NonNull GetClientConfigRsp getClientConfigRsp);
}
