package com.obtaren.qwnote.rpc;

import kotlin.jvm.functions.Function1;

import unnamed.NonNull3;
import kotlin.Unit;
import unnamed.Nullable2;

public interface LiteRpcAuthProvider {

    /**
     * Defaults: no scheduled refresh delay, and no refresh is ever requested.
     */
    final class DefaultImpls {
        @Nullable2
        public static Long nextTokenRefreshDelayMs(@NonNull3 LiteRpcAuthProvider provider) {
            return null;
        }

        public static boolean shouldRefreshToken(@NonNull3 LiteRpcAuthProvider provider) {
            return false;
        }
    }

    @NonNull3
    String currentToken();

    @Nullable2
    Long nextTokenRefreshDelayMs();

    void refreshToken(@NonNull3 Function1<? super String, Unit> callback);

    boolean shouldRefreshToken();
}
