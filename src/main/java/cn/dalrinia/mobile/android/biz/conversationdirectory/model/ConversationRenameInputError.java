package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNull3;

/**
 * Two rename input errors. getEntries returns them in declaration order, built once from values().
 */
public enum ConversationRenameInputError {
    TOO_LONG,
    INVALID;

    private static final EnumEntryList<ConversationRenameInputError> $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static EnumEntryList<ConversationRenameInputError> getEntries() {
        return $ENTRIES;
    }
}
