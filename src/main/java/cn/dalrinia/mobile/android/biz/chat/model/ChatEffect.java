/*
 * One effect constant, AUTHENTICATION_EXPIRED, wrapped in a cached entries list that therefore has
 * size one.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatEffect {
    AUTHENTICATION_EXPIRED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatEffect> getEntries() {
        return $ENTRIES;
    }
}
