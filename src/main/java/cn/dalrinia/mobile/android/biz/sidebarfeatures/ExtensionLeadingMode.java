/*
 * Declares two modes, SIDEBAR and BACK, and getEntries returns them as an EnumEntries list built
 * once from values().
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

public enum ExtensionLeadingMode {
    SIDEBAR,
    BACK;

    private static final EnumEntries<ExtensionLeadingMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ExtensionLeadingMode> getEntries() {
        return $ENTRIES;
    }
}
