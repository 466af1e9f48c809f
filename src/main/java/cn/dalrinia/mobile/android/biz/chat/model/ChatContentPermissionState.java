/*
 * Four permission states, UNCONFIRMED, SELECTED, CANCELLED and EXPIRED, shared as a cached
 * EnumEntries list.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentPermissionState {
    UNCONFIRMED,
    SELECTED,
    CANCELLED,
    EXPIRED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * The same instance comes back from every call.
     */
    @NonNull
    public static EnumEntries<ChatContentPermissionState> getEntries() {
        return $ENTRIES;
    }
}
