/*
 * Keeps the client config in memory. The config is seeded from a ClientConfigStore at construction
 * and replaced whenever refresh gets a non-null reply. refresh sends an empty GetClientConfigReq
 * through the RPC service, and the reply handler writes the result to the store and to the config
 * field before calling back. currentConfig only reads that field and never starts a fetch, so it
 * returns null until a config has been stored or fetched.
 */
package com.obtaren.qwnote.rpc.clientconfig;

import android.content.Context;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.rpc.LiteRPC;
import com.obtaren.qwnote.rpc.clientconfig.idl.ClientConfigIService;
import com.obtaren.qwnote.rpc.clientconfig.idl.GetClientConfigReq;
import com.obtaren.qwnote.rpc.clientconfig.idl.GetClientConfigRsp;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ClientConfigServiceImpl implements ClientConfigService {
    @Deprecated
    @NonNull
    public static final String EMPTY_RESPONSE_REASON = "client config rpc response is empty";
    @Deprecated
    @NonNull
    public static final String PROTOCOL_ERROR_CODE = "-4";

    @NonNull
    @SuppressWarnings("unused")
    private static final Companion Companion = new Companion();

    @NonNull
    private final ClientConfigIService rpcService;

    @NonNull
    final ClientConfigStore configStore;

    /**
     * Volatile so that a value written by the refresh handler is visible to currentConfig on any
     * thread.
     */
    @Nullable
    volatile GetClientConfigRsp config;

    public ClientConfigServiceImpl(@NonNull Context context) {
        // Uses the shared LiteRPC instance for the remote service and a store backed by
        // SharedPreferences.
        this(LiteRPC.Companion.getInstance().getService(ClientConfigIService.class), new SharedPreferencesClientConfigStore(context));
    }

    public ClientConfigServiceImpl(@NonNull ClientConfigIService clientConfigIService, @NonNull ClientConfigStore clientConfigStore) {
        rpcService = clientConfigIService;
        configStore = clientConfigStore;
        // Loads in the constructor, so a config saved earlier is available before any refresh
        // completes.
        config = clientConfigStore.load();
    }

    @Override
    @Nullable
    public GetClientConfigRsp currentConfig() {
        return config;
    }

    @Override
    public void refresh(@NonNull final QNCallback<GetClientConfigRsp> callback) {
        rpcService.getConfig(new GetClientConfigReq(), new ClientConfigServiceImpl$refresh$1(callback, this));
    }

    public static final class Companion {
    }
}
