package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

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

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Filled once from values() at class load, so entry order matches declaration order. Inserting
     * a constant mid-list shifts every later entry's position.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<ScheduledSessionHistoryChatFailure> getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(jr2 defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
