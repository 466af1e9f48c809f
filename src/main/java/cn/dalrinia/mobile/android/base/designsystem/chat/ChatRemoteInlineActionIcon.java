/*
 * Two inline action icons, CONFIGURATION and COPY; getEntries returns the cached constants in
 * declaration order.
 */
package cn.dalrinia.mobile.android.base.designsystem.chat;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatRemoteInlineActionIcon {
    CONFIGURATION,
    COPY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatRemoteInlineActionIcon> getEntries() {
        return $ENTRIES;
    }
}
