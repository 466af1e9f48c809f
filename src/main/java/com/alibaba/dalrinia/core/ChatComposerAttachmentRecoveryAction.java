/*
 * ChatComposerAttachmentRecoveryAction has RESELECT, RETRY and NONE, with a shared read-only list
 * of the three.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatComposerAttachmentRecoveryAction {
    RESELECT,
    RETRY,
    NONE;

    @NonNull
    public static final ChatComposerAttachmentRecoveryAction.Companion Companion = new ChatComposerAttachmentRecoveryAction.Companion(0);
    /**
     * NONE is a real constant at ordinal 2 rather than a null, so a switch over this type needs a
     * case for it like any other value.
     */
    private static final EnumEntries<ChatComposerAttachmentRecoveryAction> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatComposerAttachmentRecoveryAction> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
