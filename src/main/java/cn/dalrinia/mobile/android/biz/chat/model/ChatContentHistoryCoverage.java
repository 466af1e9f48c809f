/*
 * Three history coverage levels, UNKNOWN, PARTIAL and COMPLETE, with their entries list built
 * once.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentHistoryCoverage {
    /**
     * Declared in this order, so compareTo ranks UNKNOWN lowest and COMPLETE highest.
     */
    UNKNOWN,
    PARTIAL,
    COMPLETE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentHistoryCoverage> getEntries() {
        return $ENTRIES;
    }
}
