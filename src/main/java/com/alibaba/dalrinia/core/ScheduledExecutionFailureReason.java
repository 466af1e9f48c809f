/*
 * Lists four reasons a scheduled execution can end without success: failed, missed, timed out or
 * cancelled, with the constants also reachable as a cached EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ScheduledExecutionFailureReason {
    FAILED,
    MISSED,
    TIMED_OUT,
    CANCELLED;

    @NonNull
    public static final Companion Companion = new Companion(0);
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScheduledExecutionFailureReason> getEntries() {
        return ENTRIES;
    }

    /**
     * Carries no state; both the int and the marker constructors discard their argument.
     */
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
