package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import unnamed.NonNull3;

/**
 * Two rename input errors. getEntries returns them in declaration order, built once from values().
 */
public enum ConversationRenameInputError {
    TOO_LONG,
    INVALID;

    private static final EnumEntries<ConversationRenameInputError> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static EnumEntries<ConversationRenameInputError> getEntries() {
        return $ENTRIES;
    }
}
