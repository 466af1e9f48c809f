/*
 * Two reasons a rename input is rejected, TOO_LONG or INVALID. getEntries returns a cached
 * EnumEntries list of both in declaration order.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConversationRenameInputError {
    TOO_LONG,
    INVALID;

    private static final EnumEntries<ConversationRenameInputError> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConversationRenameInputError> getEntries() {
        return $ENTRIES;
    }
}
