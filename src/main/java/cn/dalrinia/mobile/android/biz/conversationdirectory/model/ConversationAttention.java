package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNull3;

/**
 * Attention kinds in declaration order. getEntries is built once from values().
 */
public enum ConversationAttention {
    NONE,
    UNREAD,
    RUNNING,
    FAILED,
    AWAITING_INPUT;

    private static final EnumEntryList<ConversationAttention> $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static EnumEntryList<ConversationAttention> getEntries() {
        return $ENTRIES;
    }
}
