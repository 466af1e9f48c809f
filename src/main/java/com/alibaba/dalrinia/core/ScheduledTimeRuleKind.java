/*
 * Classifies scheduling time rules into seven kinds: once, interval, hourly, daily, weekly,
 * monthly and custom.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ScheduledTimeRuleKind {
    ONCE,
    INTERVAL,
    HOURLY,
    DAILY,
    WEEKLY,
    MONTHLY,
    CUSTOM;

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Filled during enum initialization, so getEntries never returns a partial list.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScheduledTimeRuleKind> getEntries() {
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
