package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNull3;

/**
 * Two open modes. getEntries returns the constants in declaration order, built once from values().
 */
public enum ConversationDirectoryOpenMode {
    LIVE,
    HISTORY_ONLY;

    private static final EnumEntryList<ConversationDirectoryOpenMode> $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static EnumEntryList<ConversationDirectoryOpenMode> getEntries() {
        return $ENTRIES;
    }
}
