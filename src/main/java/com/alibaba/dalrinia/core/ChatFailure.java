/*
 * Enumerates seventeen chat failure causes, covering network, authentication, session, timeout,
 * sandbox and service availability, billing and rate limits, permission and content rejection, and
 * an unclassified API error, in a cached entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatFailure {
    NETWORK_UNAVAILABLE,
    UNAUTHENTICATED,
    SESSION_UNAVAILABLE,
    REQUEST_REJECTED,
    TIMED_OUT,
    CLOSED,
    SANDBOX_UNAVAILABLE,
    SERVICE_UNAVAILABLE,
    PENDING_QUESTION,
    BILLING,
    RATE_LIMITED,
    OVERLOADED,
    PERMISSION_DENIED,
    CONTENT_REJECTED,
    INPUT_REJECTED,
    MODEL_UNAVAILABLE,
    UNCLASSIFIED_API_ERROR;

    /**
     * Holds all seventeen constants in declaration order: NETWORK_UNAVAILABLE at index 0,
     * UNCLASSIFIED_API_ERROR at 16.
     */
    private static final EnumEntries<ChatFailure> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatFailure> getEntries() {
        return entries;
    }

    @NonNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
