/*
 * Receives the outcome of a connect attempt: onSuccess, or onError with a code and message, plus
 * an optional onDiscover that does nothing unless overridden.
 */
package com.obtaren.qwnote.iot;

import android.annotation.NonNull;

public interface ConnectCallback {
    default void onDiscover() {
        DefaultImpls.onDiscover(this);
    }

    void onSuccess();

    void onError(@NonNull String errorCode, @NonNull String message);

    // Default bodies for the optional callbacks.
    public static final class DefaultImpls {
        public static void onDiscover(@NonNull ConnectCallback callback) {
        }
    }
}
