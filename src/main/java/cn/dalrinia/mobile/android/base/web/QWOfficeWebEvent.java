/*
 * Declares four constants, READY, REFRESH_REQUESTED, INITIALIZED and FAILED, and getEntries
 * returns an EnumEntries list of them built once from values().
 */
package cn.dalrinia.mobile.android.base.web;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum QWOfficeWebEvent {
    READY,
    REFRESH_REQUESTED,
    INITIALIZED,
    FAILED;

    @NonNull
    public static EnumEntries<QWOfficeWebEvent> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
