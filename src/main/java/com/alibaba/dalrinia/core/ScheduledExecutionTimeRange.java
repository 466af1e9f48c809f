/*
 * Offers four fixed look-back windows for scheduled executions, from the last day to the last
 * ninety days, declared shortest first.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ScheduledExecutionTimeRange {
    LAST_DAY,
    LAST_SEVEN_DAYS,
    LAST_THIRTY_DAYS,
    LAST_NINETY_DAYS;

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Shared list built at class load from values(); getEntries hands back this field directly
     * rather than building a new list.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScheduledExecutionTimeRange> getEntries() {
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
