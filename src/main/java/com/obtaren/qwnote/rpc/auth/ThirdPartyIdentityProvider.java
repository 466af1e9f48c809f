package com.obtaren.qwnote.rpc.auth;

import unnamed.bn8;

public enum ThirdPartyIdentityProvider {
    GOOGLE("GOOGLE"),
    MICROSOFT("MICROSOFT"),
    APPLE("APPLE");

    /**
     * The wire string; renaming a constant must leave this value unchanged.
     */
    @bn8
    private final String protocolValue;

    ThirdPartyIdentityProvider(String value) {
        this.protocolValue = value;
    }

    @bn8
    public final String getProtocolValue() {
        return this.protocolValue;
    }
}
