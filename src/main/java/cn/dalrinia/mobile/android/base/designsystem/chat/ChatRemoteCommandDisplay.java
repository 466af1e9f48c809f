/*
 * Two display modes for a remote command, single line or multiline; getEntries returns the cached
 * constants in declaration order.
 */
package cn.dalrinia.mobile.android.base.designsystem.chat;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatRemoteCommandDisplay {
    SINGLE_LINE,
    MULTILINE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatRemoteCommandDisplay> getEntries() {
        return $ENTRIES;
    }
}
