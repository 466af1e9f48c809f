/*
 * Execution statuses a schedule run can report, from scheduled and fired through dispatched and
 * running to completion, failure, timeout, cancellation or rescheduling.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ScheduleKnownExecutionStatus {
    SCHEDULED,
    FIRED,
    DISPATCHED,
    RUNNING,
    COMPLETED,
    FAILED,
    TIMEOUT,
    CANCELLED,
    RESCHEDULED;

    /**
     * A single list from values() backs getEntries; adding a status shifts the ordinals of those
     * declared after it.
     */
    private static final EnumEntries<ScheduleKnownExecutionStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ScheduleKnownExecutionStatus> getEntries() {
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
