/*
 * ChatAttachmentType has three constants, LOCAL, ALBUM and CAMERA, and one shared read-only list
 * of them in that order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatAttachmentType {
    LOCAL,
    ALBUM,
    CAMERA;

    @NonNull
    public static final ChatAttachmentType.Companion Companion = new ChatAttachmentType.Companion(0);
    /**
     * LOCAL is also the name of a constant in ChatComposerAttachmentPhase, and both sit at ordinal
     * 0, but they belong to distinct enum types and never compare equal.
     */
    private static final EnumEntries<ChatAttachmentType> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatAttachmentType> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
