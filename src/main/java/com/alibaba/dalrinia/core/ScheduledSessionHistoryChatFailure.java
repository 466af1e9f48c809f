/*
 * Enumerates twenty causes of a scheduled session history chat failure, spanning connectivity and
 * offline drafts, authentication, session and sandbox state, billing and rate limits, overload,
 * permission and content rejection, model availability, unclassified API or server business errors
 * and a website page limit.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ScheduledSessionHistoryChatFailure {
    NETWORK_UNAVAILABLE,
    DRAFT_RETAINED_OFFLINE,
    UNAUTHENTICATED,
    SESSION_UNAVAILABLE,
    REQUEST_REJECTED,
    PENDING_QUESTION,
    TIMED_OUT,
    CLOSED,
    SANDBOX_UNAVAILABLE,
    SERVICE_UNAVAILABLE,
    BILLING,
    RATE_LIMITED,
    OVERLOADED,
    PERMISSION_DENIED,
    CONTENT_REJECTED,
    INPUT_REJECTED,
    MODEL_UNAVAILABLE,
    UNCLASSIFIED_API_ERROR,
    SERVER_BUSINESS_ERROR,
    WEBSITE_PAGE_LIMIT_REACHED;

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Built from values() at initialization; getEntries returns this list in declaration order, so
     * a caller iterating it sees NETWORK_UNAVAILABLE first and WEBSITE_PAGE_LIMIT_REACHED last.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScheduledSessionHistoryChatFailure> getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
