/*
 * The two target kinds a schedule is known to run on, cloud or desktop, with the constants also
 * listed as EnumEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ScheduleKnownTargetKind {
    CLOUD,
    DESKTOP;

    /**
     * Created once from values(); the list order is CLOUD then DESKTOP, matching their ordinals 0
     * and 1.
     */
    private static final EnumEntries<ScheduleKnownTargetKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ScheduleKnownTargetKind> getEntries() {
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
