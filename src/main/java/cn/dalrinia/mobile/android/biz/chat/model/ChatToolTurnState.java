package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;

/**
 * UNKNOWN is declared last, after the two known states, so its ordinal is 2.
 */
public enum ChatToolTurnState {
    ACTIVE,
    FINISHED,
    UNKNOWN;

    @NonNull3
    public static hz3<ChatToolTurnState> getEntries() {
        return ChatToolTurnState.ENTRIES;
    }

    private static final hz3<ChatToolTurnState> ENTRIES = EnumEntriesKt.b(values());
}
