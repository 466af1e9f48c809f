package com.obtaren.qwnote.iot;

import unnamed.NonNull3;

public interface ConnectCallback {
    default void onDiscover() {
        DefaultImpls.onDiscover(this);
    }

    void onSuccess();

    /**
     * Only onDiscover has a default body, the empty one in DefaultImpls.
     */
    void onError(@NonNull3 String errorCode, @NonNull3 String message);

    // Default bodies for the optional callbacks.
    public static final class DefaultImpls {
        public static void onDiscover(@NonNull3 ConnectCallback callback) {
        }
    }
}
