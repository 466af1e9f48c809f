/*
 * ChatComposerAttachmentFailure lists four constants, from LOCAL_SOURCE_UNAVAILABLE to
 * TRANSPORT_UNAVAILABLE, with a read-only list of them built at class load.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatComposerAttachmentFailure {
    LOCAL_SOURCE_UNAVAILABLE,
    UPLOAD_REJECTED,
    UPLOAD_REJECTED_AT_CREATION,
    TRANSPORT_UNAVAILABLE;

    @NonNull
    public static final ChatComposerAttachmentFailure.Companion Companion = new ChatComposerAttachmentFailure.Companion(0);
    /**
     * UPLOAD_REJECTED and UPLOAD_REJECTED_AT_CREATION are separate values at ordinals 1 and 2, so
     * code that matches one of them does not catch the other.
     */
    private static final EnumEntries<ChatComposerAttachmentFailure> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatComposerAttachmentFailure> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
