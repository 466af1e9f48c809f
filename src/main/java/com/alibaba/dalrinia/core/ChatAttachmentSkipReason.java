/*
 * ChatAttachmentSkipReason lists three constants, TOO_MANY_ATTACHMENTS, FILE_TOO_LARGE and
 * LOCAL_SOURCE_UNAVAILABLE, and a read-only list of them.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatAttachmentSkipReason {
    TOO_MANY_ATTACHMENTS,
    FILE_TOO_LARGE,
    LOCAL_SOURCE_UNAVAILABLE;

    @NonNull
    public static final ChatAttachmentSkipReason.Companion Companion = new ChatAttachmentSkipReason.Companion(0);
    /**
     * LOCAL_SOURCE_UNAVAILABLE has ordinal 2 here, while the same name in
     * ChatComposerAttachmentFailure has ordinal 0, so matching these two enums by ordinal would
     * pair it with the wrong constant.
     */
    private static final EnumEntries<ChatAttachmentSkipReason> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatAttachmentSkipReason> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
