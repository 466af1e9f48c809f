/*
 * Declares two styles, TAB_BAR and SEARCH, and getEntries returns them as an EnumEntries list
 * built once from values().
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

public enum ExtensionFloatingSurfaceStyle {
    TAB_BAR,
    SEARCH;

    private static final EnumEntries<ExtensionFloatingSurfaceStyle> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ExtensionFloatingSurfaceStyle> getEntries() {
        return $ENTRIES;
    }
}
