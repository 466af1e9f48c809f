package cn.dalrinia.mobile.android.biz.conversationdirectory.contract;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNull3;

/**
 * Two states. getEntries returns the constants in declaration order, built once from values().
 */
public enum ConversationDirectoryAvailability {
    ENABLED,
    DISABLED;

    private static final EnumEntryList<ConversationDirectoryAvailability> $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static EnumEntryList<ConversationDirectoryAvailability> getEntries() {
        return $ENTRIES;
    }
}
