package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import kotlin.enums.EnumEntries;

/**
 * LIVE has ordinal 0 and HISTORY_ONLY ordinal 1, following declaration order.
 */
public enum ConversationOpenMode {
    LIVE,
    HISTORY_ONLY;

    @NonNull3
    public static EnumEntries<ConversationOpenMode> getEntries() {
        return ConversationOpenMode.ENTRIES;
    }

    private static final EnumEntries<ConversationOpenMode> ENTRIES = EnumEntriesKt.enumEntries(values());
}
