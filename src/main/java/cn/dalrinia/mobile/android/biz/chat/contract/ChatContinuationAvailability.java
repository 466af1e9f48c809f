/*
 * Declares two constants and exposes them through getEntries as an entries list built once from
 * values() when the enum class loads.
 */
package cn.dalrinia.mobile.android.biz.chat.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatContinuationAvailability {
    ENABLED_FOR_CONTINUOUS_TEXT,
    DISABLED_AFTER_FIRST_TURN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContinuationAvailability> getEntries() {
        return $ENTRIES;
    }
}
