/*
 * ChatComposerDraftInsertionStatus has nine constants, with APPLIED first, plus a read-only list
 * kept in declaration order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatComposerDraftInsertionStatus {
    APPLIED,
    DUPLICATE,
    ALREADY_PRESENT,
    STALE_REVISION,
    INVALID_POSITION,
    INVALID_REFERENCE,
    RAW_REFERENCE_TEXT,
    SUBMISSION_IN_FLIGHT,
    OWNER_CLOSED;

    @NonNull
    public static final ChatComposerDraftInsertionStatus.Companion Companion = new ChatComposerDraftInsertionStatus.Companion(0);
    /**
     * All six names in ChatComposerDraftResult also appear here, but at different positions;
     * STALE_REVISION, for example, is ordinal 3 here and 2 there, so converting between the two by
     * ordinal would mismatch.
     */
    private static final EnumEntries<ChatComposerDraftInsertionStatus> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatComposerDraftInsertionStatus> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
