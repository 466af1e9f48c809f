/*
 * Status of a scheduled task, either ACTIVE or PAUSED, also available as an EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ScheduleKnownTaskStatus {
    ACTIVE,
    PAUSED;

    /**
     * Filled once at class initialisation from values(), giving ACTIVE ordinal 0 and PAUSED
     * ordinal 1 in the list.
     */
    private static final EnumEntries<ScheduleKnownTaskStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ScheduleKnownTaskStatus> getEntries() {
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
