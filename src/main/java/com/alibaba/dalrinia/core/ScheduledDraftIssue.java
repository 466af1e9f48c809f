/*
 * Names the thirteen problems a scheduled-task draft can carry, covering name, instruction, model,
 * time, interval, upload, trigger, target, server changes and task deletion, and offers them as a
 * Kotlin EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ScheduledDraftIssue {
    NAME_REQUIRED,
    NAME_TOO_LONG,
    INSTRUCTION_REQUIRED,
    MODEL_REQUIRED,
    MODEL_UNAVAILABLE,
    TIME_INVALID,
    INTERVAL_TOO_SHORT,
    UPLOAD_PENDING,
    UPLOAD_FAILED,
    UNSUPPORTED_TRIGGER,
    UNSUPPORTED_TARGET,
    SERVER_CHANGED,
    TASK_DELETED;

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Filled once from values() when the enum initializes, so it keeps declaration order and every
     * getEntries call returns this same list.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScheduledDraftIssue> getEntries() {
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
