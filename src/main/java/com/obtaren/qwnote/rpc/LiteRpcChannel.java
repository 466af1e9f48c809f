/*
 * Contract for the RPC transport. It covers setup with a context, config and auth provider, and
 * lifecycle control through pause, resume, reconnect and shutdown. It also covers requests with a
 * callback, typed service lookup, topic sync handlers that return a LiteSubscription for removal,
 * server-time sync and token updates.
 */
package com.obtaren.qwnote.rpc;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import kotlin.Unit;
public interface LiteRpcChannel {
    @NonNull
    LiteSubscription addSyncHandler(@NonNull String topic, @NonNull LiteSyncHandler handler);

    long currentServerTime();

    <T> T getService(@NonNull Class<T> type);

    void initialize(@NonNull Context context, @NonNull LiteRpcConfig config, @NonNull LiteRpcAuthProvider authProvider);

    void pause();

    void reconnect();

    void refreshCacheHeader();

    void request(@NonNull LiteRpcRequest request, @NonNull LiteRpcCallback callback);

    void resume();

    void shutdown();

    void synchronizeServerTime(@NonNull String topic, @NonNull Function1<? super Long, Unit> callback);

    default void updateEndpoint(@NonNull String endpoint) {
        DefaultImpls.updateEndpoint(this, endpoint);
    }

    void updateToken(@NonNull String token);

    final class DefaultImpls {
        public static void updateEndpoint(@NonNull LiteRpcChannel channel, @NonNull String endpoint) {
            // Endpoint updates are ignored by default.
        }
    }
}
