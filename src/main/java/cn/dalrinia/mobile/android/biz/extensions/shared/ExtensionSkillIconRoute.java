package cn.dalrinia.mobile.android.biz.extensions.shared;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import unnamed.NonNull3;

/**
 * Declared order is SVG, then BITMAP; getEntries follows that order.
 */
public enum ExtensionSkillIconRoute {
    SVG,
    BITMAP;

    @NonNull3
    public static EnumEntries<ExtensionSkillIconRoute> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
