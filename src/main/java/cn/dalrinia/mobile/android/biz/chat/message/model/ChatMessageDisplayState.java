/*
 * Declares three display-state constants and exposes them via getEntries as an entries list
 * created once from values() when the class loads.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatMessageDisplayState {
    READY,
    WAITING_FOR_METADATA,
    METADATA_FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatMessageDisplayState> getEntries() {
        return $ENTRIES;
    }
}
