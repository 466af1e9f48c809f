/*
 * Three tool turn states, ACTIVE, FINISHED and UNKNOWN, with getEntries returning one shared list
 * in declaration order, built once from values().
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatToolTurnState {
    ACTIVE,
    FINISHED,
    UNKNOWN;

    @NonNull
    public static EnumEntries<ChatToolTurnState> getEntries() {
        return ChatToolTurnState.ENTRIES;
    }

    private static final EnumEntries<ChatToolTurnState> ENTRIES = EnumEntriesKt.enumEntries(values());
}
