/*
 * Categories of failure for schedule operations, spanning bad input, authorization, missing or
 * conflicting items, rate limits, transport problems, bad responses, closure and cancellation.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ScheduleFailureKind {
    INVALID_INPUT,
    UNAUTHENTICATED,
    FORBIDDEN,
    NOT_FOUND,
    CONFLICT,
    RATE_LIMITED,
    SERVICE_UNAVAILABLE,
    NETWORK,
    TIMEOUT,
    INVALID_RESPONSE,
    CLOSED,
    CANCELLED;

    /**
     * Built once from values() at class initialisation, so getEntries returns one shared list
     * whose order matches the ordinals.
     */
    private static final EnumEntries<ScheduleFailureKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ScheduleFailureKind> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
