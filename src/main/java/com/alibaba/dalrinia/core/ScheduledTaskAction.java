/*
 * Lists the five actions on a scheduled task; deletion is split into REQUEST_DELETE and
 * CONFIRM_DELETE beside RUN, PAUSE and RESUME.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ScheduledTaskAction {
    RUN,
    PAUSE,
    RESUME,
    REQUEST_DELETE,
    CONFIRM_DELETE;

    @NonNull
    public static final Companion Companion = new Companion(0);
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScheduledTaskAction> getEntries() {
        return ENTRIES;
    }

    /**
     * Stateless companion; the int and marker constructors ignore their argument.
     */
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
