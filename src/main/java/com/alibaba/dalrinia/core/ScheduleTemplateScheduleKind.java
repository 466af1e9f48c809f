/*
 * Repeat period of a schedule template, daily, weekly or monthly, also listed through EnumEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ScheduleTemplateScheduleKind {
    DAILY,
    WEEKLY,
    MONTHLY;

    /**
     * Filled from values() at class initialisation; the list runs DAILY, WEEKLY, MONTHLY with
     * ordinals 0 to 2.
     */
    private static final EnumEntries<ScheduleTemplateScheduleKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ScheduleTemplateScheduleKind> getEntries() {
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
