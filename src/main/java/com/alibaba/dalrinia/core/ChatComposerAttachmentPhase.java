/*
 * ChatComposerAttachmentPhase has five constants, LOCAL, UPLOADING, UPLOADED, REFERENCE and
 * FAILED, listed once in that order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatComposerAttachmentPhase {
    LOCAL,
    UPLOADING,
    UPLOADED,
    REFERENCE,
    FAILED;

    @NonNull
    public static final ChatComposerAttachmentPhase.Companion Companion = new ChatComposerAttachmentPhase.Companion(0);
    /**
     * Ordinals run from 0 to 4 in that order, so FAILED is 4; compareTo uses this order, and
     * adding a phase before FAILED would move its ordinal.
     */
    private static final EnumEntries<ChatComposerAttachmentPhase> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatComposerAttachmentPhase> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
