/*
 * Declares 17 login-flow failure constants and exposes them through a Kotlin EnumEntries list
 * built once at class load; the nested Companion carries no state and only types the static
 * Companion field.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum LoginFlowFailureKind {
    INVALID_INPUT,
    INVALID_VERIFICATION_CODE,
    VERIFICATION_CODE_EXPIRED,
    VERIFICATION_CODE_SEND_REJECTED,
    TOO_MANY_REQUESTS,
    UNAUTHENTICATED,
    FORBIDDEN,
    SESSION_CLOSED,
    CANCELLED,
    TIMED_OUT,
    NETWORK_UNAVAILABLE,
    SERVICE_UNAVAILABLE,
    SESSION_STORAGE_UNAVAILABLE,
    STORAGE_CALLBACK_REENTRY,
    PHONE_ALREADY_BOUND,
    PHONE_ALREADY_BOUND_IN_TEAM,
    PHONE_ALREADY_BOUND_TO_CURRENT_IDENTITY;

    /**
     * Enum static initializers run after the constants exist, so values() is already complete
     * here; the list keeps declaration order, so inserting a constant shifts later ordinals.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<LoginFlowFailureKind> getEntries() {
        // Returns the same cached list on every call, not a fresh copy as values() gives.
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
