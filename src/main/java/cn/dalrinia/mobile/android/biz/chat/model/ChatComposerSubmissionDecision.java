/*
 * Eight submission decisions, ALLOWED among them, listed through a cached EnumEntries in
 * declaration order.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatComposerSubmissionDecision {
    /**
     * RAW_REFERENCE_TEXT precedes ALLOWED, so it has ordinal 0 and comes first in getEntries.
     */
    RAW_REFERENCE_TEXT,
    ALLOWED,
    MISSING_CONTENT,
    UPLOAD_IN_PROGRESS,
    COMMAND_IN_FLIGHT,
    QUEUE_FULL,
    TURN_RUNNING_QUEUE_DISABLED,
    CLOSED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatComposerSubmissionDecision> getEntries() {
        return $ENTRIES;
    }
}
