/*
 * Six connection states, CONNECTING first and DISCONNECTED last, with their list cached for
 * getEntries.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatConnectionState {
    /**
     * Ordinals run 0 to 5 in the order written here.
     */
    CONNECTING,
    REPLAYING,
    LIVE,
    READ_ONLY,
    RECONNECTING,
    DISCONNECTED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatConnectionState> getEntries() {
        return $ENTRIES;
    }
}
