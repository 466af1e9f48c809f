/*
 * Enumerates the supported third-party sign-in providers, each paired with a protocol string equal
 * to its constant name.
 */
package com.obtaren.qwnote.rpc.auth;

import android.annotation.NonNull;

public enum ThirdPartyIdentityProvider {
    GOOGLE("GOOGLE"),
    MICROSOFT("MICROSOFT"),
    APPLE("APPLE");

    @NonNull
    private final String protocolValue;

    ThirdPartyIdentityProvider(String value) {
        this.protocolValue = value;
    }

    @NonNull
    public final String getProtocolValue() {
        return this.protocolValue;
    }
}
