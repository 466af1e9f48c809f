/*
 * Declares five constants, STARTED, FINISHED, FAILED, HTTP_UNAUTHORIZED and HTTP_FORBIDDEN;
 * getEntries returns an EnumEntries list built once from values().
 */
package cn.dalrinia.mobile.android.base.web;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum QWWebPageEvent {
    STARTED,
    FINISHED,
    FAILED,
    HTTP_UNAUTHORIZED,
    HTTP_FORBIDDEN;

    @NonNull
    public static EnumEntries<QWWebPageEvent> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
