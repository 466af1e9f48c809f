/*
 * Declares eight submission decisions, from RAW_REFERENCE_TEXT to TURN_RUNNING_QUEUE_DISABLED, and
 * exposes them as a static entries list built when the class loads.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatSubmissionDecision {
    RAW_REFERENCE_TEXT,
    ALLOWED,
    MISSING_CONTENT,
    UPLOAD_IN_PROGRESS,
    COMMAND_IN_FLIGHT,
    QUEUE_FULL,
    OWNER_CLOSED,
    TURN_RUNNING_QUEUE_DISABLED;

    /**
     * ALLOWED has ordinal 1, not 0, because RAW_REFERENCE_TEXT is declared before it.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatSubmissionDecision> getEntries() {
        return $ENTRIES;
    }

    /**
     * Created eagerly; the int passed in is discarded.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(int mask) {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
