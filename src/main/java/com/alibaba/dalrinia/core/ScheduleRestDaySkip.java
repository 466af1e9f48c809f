/*
 * Choice between WORKDAY and HOLIDAY for how a schedule skips rest days, also exposed as
 * EnumEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ScheduleRestDaySkip {
    WORKDAY,
    HOLIDAY;

    /**
     * Built once from values(); WORKDAY has ordinal 0 and HOLIDAY ordinal 1.
     */
    private static final EnumEntries<ScheduleRestDaySkip> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ScheduleRestDaySkip> getEntries() {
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
