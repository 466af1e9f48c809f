/*
 * Lists the eight reasons a listening attachment can be skipped, covering invalid fields,
 * duplicates and count limits.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChatListeningAttachmentSkipReason {
    OWNER_CLOSED,
    FOLLOW_UP_UNSUPPORTED,
    INVALID_TASK_UUID,
    INVALID_DISPLAY_NAME,
    INVALID_COVER,
    DUPLICATE_TASK_UUID,
    TOO_MANY_ATTACHMENTS,
    TOO_MANY_LISTENING_ATTACHMENTS;

    /**
     * Computed once at class load, so getEntries returns the same list on every call instead of a
     * fresh values() copy.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    @NonNull
    public static EnumEntries<ChatListeningAttachmentSkipReason> getEntries() {
        return $ENTRIES;
    }
}
