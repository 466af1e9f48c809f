/*
 * Two constants, HIDDEN and WORKING, with their declaration-ordered list exposed through
 * getEntries.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatActivityIndicatorState {
    HIDDEN,
    WORKING;

    /**
     * Created once at class load, so every getEntries call returns one shared list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatActivityIndicatorState> getEntries() {
        return $ENTRIES;
    }
}
