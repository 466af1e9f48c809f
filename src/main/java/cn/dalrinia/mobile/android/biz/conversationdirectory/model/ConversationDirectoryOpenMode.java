package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import unnamed.NonNull3;

/**
 * Two open modes. getEntries returns the constants in declaration order, built once from values().
 */
public enum ConversationDirectoryOpenMode {
    LIVE,
    HISTORY_ONLY;

    private static final EnumEntries<ConversationDirectoryOpenMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static EnumEntries<ConversationDirectoryOpenMode> getEntries() {
        return $ENTRIES;
    }
}
