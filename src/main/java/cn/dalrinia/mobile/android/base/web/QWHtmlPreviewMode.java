/*
 * Declares three constants, PROFILE, PROCESS and UNAVAILABLE; getEntries returns them in
 * declaration order as an EnumEntries list built once from values().
 */
package cn.dalrinia.mobile.android.base.web;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum QWHtmlPreviewMode {
    PROFILE,
    PROCESS,
    UNAVAILABLE;

    @NonNull
    public static EnumEntries<QWHtmlPreviewMode> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
