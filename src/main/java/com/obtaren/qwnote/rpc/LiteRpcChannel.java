package com.obtaren.qwnote.rpc;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import unnamed.NonNull3;
import kotlin.Unit;
public interface LiteRpcChannel {
    @NonNull3
    LiteSubscription addSyncHandler(@NonNull3 String topic, @NonNull3 LiteSyncHandler handler);

    long currentServerTime();

    <T> T getService(@NonNull3 Class<T> type);

    void initialize(@NonNull3 Context context, @NonNull3 LiteRpcConfig config, @NonNull3 LiteRpcAuthProvider authProvider);

    void pause();

    void reconnect();

    void refreshCacheHeader();

    void request(@NonNull3 LiteRpcRequest request, @NonNull3 LiteRpcCallback callback);

    void resume();

    void shutdown();

    /**
     * The callback receives the server time as a Long.
     */
    void synchronizeServerTime(@NonNull3 String topic, @NonNull3 Function1<? super Long, Unit> callback);

    default void updateEndpoint(@NonNull3 String endpoint) {
        DefaultImpls.updateEndpoint(this, endpoint);
    }

    void updateToken(@NonNull3 String token);

    final class DefaultImpls {
        /**
         * Ignoring endpoint updates means a channel using this default keeps whatever endpoint it
         * started with.
         */
        public static void updateEndpoint(@NonNull3 LiteRpcChannel channel, @NonNull3 String endpoint) {
            // Endpoint updates are ignored by default.
        }
    }
}
