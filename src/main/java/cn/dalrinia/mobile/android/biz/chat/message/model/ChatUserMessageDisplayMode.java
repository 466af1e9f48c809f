/*
 * Two display modes, CLOUD and REMOTE, carrying no data; getEntries returns both in declaration
 * order from a list built when the enum loads.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatUserMessageDisplayMode {
    CLOUD,
    REMOTE;

    @NonNull
    public static EnumEntries<ChatUserMessageDisplayMode> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
