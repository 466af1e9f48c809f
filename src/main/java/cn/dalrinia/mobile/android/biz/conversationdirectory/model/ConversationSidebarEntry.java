package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNull3;

/**
 * Sidebar entries in declaration order. getEntries returns a list built once from values().
 */
public enum ConversationSidebarEntry {
    WEN_QIAN_ZAI,
    QWEN_NOTE,
    NEW_CHAT,
    PROFILE;

    private static final EnumEntryList<ConversationSidebarEntry> $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static EnumEntryList<ConversationSidebarEntry> getEntries() {
        return $ENTRIES;
    }
}
