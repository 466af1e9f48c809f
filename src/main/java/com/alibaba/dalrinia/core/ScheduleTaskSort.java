/*
 * Sort order for schedule tasks by creation time, descending or ascending, also listed as
 * EnumEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ScheduleTaskSort {
    CREATED_DESC,
    CREATED_ASC;

    /**
     * Built once from values(); CREATED_DESC is declared first, so it has ordinal 0 and leads
     * getEntries.
     */
    private static final EnumEntries<ScheduleTaskSort> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ScheduleTaskSort> getEntries() {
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
