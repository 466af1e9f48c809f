/*
 * Checks whether a string is a secure WebSocket endpoint, and builds the shared -4330 error used
 * by the default email and password gateway methods.
 */
package com.obtaren.qwnote.rpc.auth;

import com.obtaren.qwnote.base.utils.QNError;

import java.net.URI;
import java.net.URISyntaxException;

import kotlin.text.StringsKt;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.Nullable;

public final class AccountGatewayKt {

    @NonNull
    private static final String META_LINK_SCHEME = "wss";

    /**
     * Accepts only a parseable URI whose scheme is exactly lowercase wss and whose host is
     * non-blank; uppercase WSS, ws, a host-less wss:path, null, blank or unparseable text all
     * return false.
     */
    public static final boolean isValidMetaLinkEndpoint(@Nullable String value) {
        if (value == null || StringsKt.isBlank(value)) {
            return false;
        }
        try {
            URI uri = new URI(value);
            return Intrinsics.areEqual(uri.getScheme(), META_LINK_SCHEME)
                    && uri.getHost() != null
                    && !StringsKt.isBlank(uri.getHost());
        } catch (URISyntaxException ignored) {
            return false;
        }
    }

    @NonNull
    public static final QNError provisionalPasswordAuthUnavailable() {
        return new QNError("-4330", "email/password auth is not implemented by this AccountGateway");
    }
}
