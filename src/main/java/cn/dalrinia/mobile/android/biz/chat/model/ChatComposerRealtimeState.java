/*
 * Five realtime states for the composer, from UNAVAILABLE to DISCONNECTED, with a shared
 * declaration-ordered entries list.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatComposerRealtimeState {
    UNAVAILABLE,
    CONNECTING,
    SYNCHRONIZING,
    READY,
    DISCONNECTED;

    /**
     * Built from values() at class initialization and never reassigned.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatComposerRealtimeState> getEntries() {
        return $ENTRIES;
    }
}
