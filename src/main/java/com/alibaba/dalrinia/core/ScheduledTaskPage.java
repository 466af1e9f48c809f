/*
 * Identifies three scheduled-task pages, SCHEDULED, EXECUTIONS and RECOMMENDATIONS, available as a
 * cached EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ScheduledTaskPage {
    SCHEDULED,
    EXECUTIONS,
    RECOMMENDATIONS;

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Initialized after the constants; reordering them changes the order getEntries reports.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScheduledTaskPage> getEntries() {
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
