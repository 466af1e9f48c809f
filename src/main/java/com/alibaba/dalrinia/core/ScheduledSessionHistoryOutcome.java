/*
 * Reports one of five results of a scheduled session history operation: applied, unchanged,
 * opened, cancelled or superseded.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ScheduledSessionHistoryOutcome {
    APPLIED,
    UNCHANGED,
    OPENED,
    CANCELLED,
    SUPERSEDED;

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Computed once from values(), so repeated getEntries calls share one list and do not rebuild
     * the array.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScheduledSessionHistoryOutcome> getEntries() {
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
