/*
 * Declares four constants: ACCEPTED, NO_HANDLER, REJECTED and UNAVAILABLE. getEntries returns an
 * EnumEntries list that is built once from values() in declaration order.
 */
package cn.dalrinia.mobile.android.base.web;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum QWExternalBrowserOpenResult {
    ACCEPTED,
    NO_HANDLER,
    REJECTED,
    UNAVAILABLE;

    @NonNull
    public static EnumEntries<QWExternalBrowserOpenResult> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
