/*
 * Seventeen login failure kinds, covering input and verification-code errors, rate limiting,
 * authorization, cancellation, timeouts, network and storage problems and phone binding conflicts,
 * exposed via getEntries().
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public enum LoginFailureKind {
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

    @NonNull
    public static EnumEntries<LoginFailureKind> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values(); ordinals run from INVALID_INPUT at 0 to
     * PHONE_ALREADY_BOUND_TO_CURRENT_IDENTITY at 16, and reordering constants changes them.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Holds nothing; its three constructors are empty.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

}
