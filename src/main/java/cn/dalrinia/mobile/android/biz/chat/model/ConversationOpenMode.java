package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

/**
 * LIVE has ordinal 0 and HISTORY_ONLY ordinal 1, following declaration order.
 */
public enum ConversationOpenMode {
    LIVE,
    HISTORY_ONLY;

    @NonNull
    public static EnumEntries<ConversationOpenMode> getEntries() {
        return ConversationOpenMode.ENTRIES;
    }

    private static final EnumEntries<ConversationOpenMode> ENTRIES = EnumEntriesKt.enumEntries(values());
}
