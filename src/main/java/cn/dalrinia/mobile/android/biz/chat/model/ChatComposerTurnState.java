/*
 * Three turn states for the composer, IDLE, RUNNING and UNKNOWN_UNTIL_REALTIME_SYNC, shared as a
 * static entries list.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatComposerTurnState {
    IDLE,
    RUNNING,
    UNKNOWN_UNTIL_REALTIME_SYNC;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Returns the same list instance on every call.
     */
    @NonNull
    public static EnumEntries<ChatComposerTurnState> getEntries() {
        return $ENTRIES;
    }
}
