/*
 * Declares four constants: STARTED, VISIBLE, FINISHED and FAILED. getEntries returns an
 * EnumEntries list built once from values() in declaration order.
 */
package cn.dalrinia.mobile.android.base.web;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum QWAuthorizationPageEvent {
    STARTED,
    VISIBLE,
    FINISHED,
    FAILED;

    @NonNull
    public static EnumEntries<QWAuthorizationPageEvent> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
