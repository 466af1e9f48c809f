/*
 * Supplies the auth token: currentToken returns the present token, and refreshToken delivers a new
 * one to its callback. DefaultImpls holds fallback answers: a null refresh delay and false for
 * whether a refresh is needed.
 */
package com.obtaren.qwnote.rpc;

import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import kotlin.Unit;
import android.annotation.Nullable;

public interface LiteRpcAuthProvider {

    final class DefaultImpls {
        @Nullable
        public static Long nextTokenRefreshDelayMs(@NonNull LiteRpcAuthProvider provider) {
            return null;
        }

        public static boolean shouldRefreshToken(@NonNull LiteRpcAuthProvider provider) {
            return false;
        }
    }

    @NonNull
    String currentToken();

    @Nullable
    Long nextTokenRefreshDelayMs();

    void refreshToken(@NonNull Function1<? super String, Unit> callback);

    boolean shouldRefreshToken();
}
