package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;

/**
 * Declaration order fixes ordinal() and getEntries() order; reordering changes both.
 */
public enum ExtensionListOpening {
    MARKET,
    INSTALLED;

    private static final EnumEntries<ExtensionListOpening> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static EnumEntries<ExtensionListOpening> getEntries() {
        return $ENTRIES;
    }
}
