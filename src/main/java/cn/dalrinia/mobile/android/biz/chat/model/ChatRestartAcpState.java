/*
 * Five restart states: HIDDEN, two READY states and two RESTARTING states, each RESTARTING state
 * sharing its suffix with one READY state; getEntries returns them in declaration order.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatRestartAcpState {
    HIDDEN,
    IDLE_TURN_READY,
    CONNECTION_INTERRUPTED_READY,
    RESTARTING_FROM_IDLE_TURN,
    RESTARTING_FROM_CONNECTION_INTERRUPTED;

    @NonNull
    public static EnumEntries<ChatRestartAcpState> getEntries() {
        return ChatRestartAcpState.ENTRIES;
    }

    private static final EnumEntries<ChatRestartAcpState> ENTRIES = EnumEntriesKt.enumEntries(values());
}
