/*
 * Eight attachment failure constants, offered in declaration order as a Kotlin EnumEntries list
 * cached in a static field.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatAttachmentFailure {
    /**
     * Entries and ordinals follow this order, so inserting or moving a constant shifts every later
     * index.
     */
    TOO_MANY,
    FILE_TOO_LARGE,
    SIZE_AND_COUNT,
    UPLOAD_FAILED,
    UPLOAD_IN_PROGRESS,
    UNAVAILABLE,
    LISTENING_UNAVAILABLE,
    EMPTY_OR_CORRUPT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatAttachmentFailure> getEntries() {
        return $ENTRIES;
    }
}
