/*
 * ChatComposerDraftResult has six constants, from APPLIED to OWNER_CLOSED, and a list of them
 * built once when the type loads.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatComposerDraftResult {
    APPLIED,
    DUPLICATE,
    STALE_REVISION,
    INVALID_REFERENCE,
    SUBMISSION_IN_FLIGHT,
    OWNER_CLOSED;

    @NonNull
    public static final ChatComposerDraftResult.Companion Companion = new ChatComposerDraftResult.Companion(0);
    /**
     * Every name here also exists in ChatComposerDraftInsertionStatus, which adds ALREADY_PRESENT,
     * INVALID_POSITION and RAW_REFERENCE_TEXT; only APPLIED and DUPLICATE have the same ordinals
     * in both enums.
     */
    private static final EnumEntries<ChatComposerDraftResult> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatComposerDraftResult> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
