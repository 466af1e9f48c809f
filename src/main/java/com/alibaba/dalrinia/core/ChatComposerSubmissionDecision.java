/*
 * ChatComposerSubmissionDecision holds eight constants, ALLOWED among them, plus a shared
 * read-only list in declaration order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatComposerSubmissionDecision {
    RAW_REFERENCE_TEXT,
    ALLOWED,
    MISSING_CONTENT,
    UPLOAD_IN_PROGRESS,
    COMMAND_IN_FLIGHT,
    QUEUE_FULL,
    TURN_RUNNING_QUEUE_DISABLED,
    CLOSED;

    @NonNull
    public static final ChatComposerSubmissionDecision.Companion Companion = new ChatComposerSubmissionDecision.Companion(0);
    /**
     * ALLOWED sits at ordinal 1, after RAW_REFERENCE_TEXT, so treating ordinal 0 as the allowed
     * case would be wrong; compare against the constant itself.
     */
    private static final EnumEntries<ChatComposerSubmissionDecision> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatComposerSubmissionDecision> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
