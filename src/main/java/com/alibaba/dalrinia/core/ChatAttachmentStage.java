/*
 * ChatAttachmentStage has two values, BEFORE_UPLOAD and AFTER_UPLOAD, exposed both as constants
 * and as a list fixed at class load.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatAttachmentStage {
    BEFORE_UPLOAD,
    AFTER_UPLOAD;

    @NonNull
    public static final ChatAttachmentStage.Companion Companion = new ChatAttachmentStage.Companion(0);
    /**
     * Java sets up the constants before this field, so values() already holds both stages, with
     * BEFORE_UPLOAD first at index 0.
     */
    private static final EnumEntries<ChatAttachmentStage> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatAttachmentStage> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
