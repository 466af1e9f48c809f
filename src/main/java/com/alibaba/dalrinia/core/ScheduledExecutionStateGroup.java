/*
 * Groups scheduled executions into six coarse states: running, succeeded, failed, cancelled,
 * rescheduled and a catch-all UNKNOWN, exposed through getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ScheduledExecutionStateGroup {
    RUNNING,
    SUCCEEDED,
    FAILED,
    CANCELLED,
    RESCHEDULED,
    UNKNOWN;

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Created once from values(); moving a constant changes both its ordinal and its place in this
     * list.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScheduledExecutionStateGroup> getEntries() {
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
