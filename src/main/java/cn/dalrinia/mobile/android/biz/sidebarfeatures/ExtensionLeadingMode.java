package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;

/**
 * Declaration order fixes ordinal() and getEntries() order; reordering changes both.
 */
public enum ExtensionLeadingMode {
    SIDEBAR,
    BACK;

    private static final EnumEntries<ExtensionLeadingMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static EnumEntries<ExtensionLeadingMode> getEntries() {
        return $ENTRIES;
    }
}
