package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import kotlin.enums.EnumEntries;

/**
 * UNKNOWN is declared last, after the two known states, so its ordinal is 2.
 */
public enum ChatToolTurnState {
    ACTIVE,
    FINISHED,
    UNKNOWN;

    @NonNull3
    public static EnumEntries<ChatToolTurnState> getEntries() {
        return ChatToolTurnState.ENTRIES;
    }

    private static final EnumEntries<ChatToolTurnState> ENTRIES = EnumEntriesKt.enumEntries(values());
}
