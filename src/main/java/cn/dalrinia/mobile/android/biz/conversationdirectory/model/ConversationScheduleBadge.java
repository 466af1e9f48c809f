package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNull3;

/**
 * Two badge kinds. getEntries returns the constants in declaration order, built once from
 * values().
 */
public enum ConversationScheduleBadge {
    CLOCK,
    MODEL_UNAVAILABLE;

    private static final EnumEntryList<ConversationScheduleBadge> $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static EnumEntryList<ConversationScheduleBadge> getEntries() {
        return $ENTRIES;
    }
}
