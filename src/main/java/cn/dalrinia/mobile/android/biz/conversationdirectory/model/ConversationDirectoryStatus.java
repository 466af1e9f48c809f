package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNull3;

/**
 * Status values in declaration order. getEntries returns a list built once from values().
 */
public enum ConversationDirectoryStatus {
    NORMAL,
    RUNNING,
    AWAITING_INPUT,
    FAILED;

    private static final EnumEntryList<ConversationDirectoryStatus> $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static EnumEntryList<ConversationDirectoryStatus> getEntries() {
        return $ENTRIES;
    }
}
