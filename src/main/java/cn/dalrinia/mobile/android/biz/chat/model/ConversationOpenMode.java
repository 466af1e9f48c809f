package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;

/**
 * LIVE has ordinal 0 and HISTORY_ONLY ordinal 1, following declaration order.
 */
public enum ConversationOpenMode {
    LIVE,
    HISTORY_ONLY;

    @NonNull3
    public static hz3<ConversationOpenMode> getEntries() {
        return ConversationOpenMode.ENTRIES;
    }

    private static final hz3<ConversationOpenMode> ENTRIES = EnumEntriesKt.b(values());
}
