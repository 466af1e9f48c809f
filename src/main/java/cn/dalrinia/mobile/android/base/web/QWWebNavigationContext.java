/*
 * Declares three constants: CURRENT_FRAME, PREVIEW_DOCUMENT and NEW_WINDOW. getEntries returns
 * them in declaration order as an EnumEntries list built once from values().
 */
package cn.dalrinia.mobile.android.base.web;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum QWWebNavigationContext {
    CURRENT_FRAME,
    PREVIEW_DOCUMENT,
    NEW_WINDOW;

    @NonNull
    public static EnumEntries<QWWebNavigationContext> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
