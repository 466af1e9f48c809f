/*
 * Status of a schedule's next firing, separating a queued firing from one that is not queued, not
 * applicable, or unavailable.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ScheduleNextFireStatus {
    SCHEDULED,
    NOT_QUEUED,
    NOT_APPLICABLE,
    UNAVAILABLE;

    /**
     * Created from values() once; getEntries hands out this same list in declaration order.
     */
    private static final EnumEntries<ScheduleNextFireStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ScheduleNextFireStatus> getEntries() {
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
