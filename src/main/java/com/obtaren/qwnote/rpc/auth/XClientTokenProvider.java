/*
 * Supplies a current token that may be null. invalidate defaults to doing nothing through the
 * nested DefaultImpls, so only implementations that override it react.
 */
package com.obtaren.qwnote.rpc.auth;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface XClientTokenProvider {
    @Nullable
    String currentToken();

    default void invalidate() {
        DefaultImpls.invalidate(this);
    }

    /** Default body for {@link #invalidate()}: does nothing. */
    final class DefaultImpls {
        public static void invalidate(@NonNull XClientTokenProvider provider) {}
    }
}
