/*
 * Declares two openings, MARKET and INSTALLED, and getEntries returns them as an EnumEntries list
 * built once from values().
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

public enum ExtensionListOpening {
    MARKET,
    INSTALLED;

    private static final EnumEntries<ExtensionListOpening> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ExtensionListOpening> getEntries() {
        return $ENTRIES;
    }
}
