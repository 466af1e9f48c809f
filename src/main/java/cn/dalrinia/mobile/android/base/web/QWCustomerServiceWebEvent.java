/*
 * Declares three constants, LOADED, LOAD_FAILED and RENDERER_EXITED, and getEntries exposes them
 * as an EnumEntries list built once in declaration order.
 */
package cn.dalrinia.mobile.android.base.web;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum QWCustomerServiceWebEvent {
    LOADED,
    LOAD_FAILED,
    RENDERER_EXITED;

    @NonNull
    public static EnumEntries<QWCustomerServiceWebEvent> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
