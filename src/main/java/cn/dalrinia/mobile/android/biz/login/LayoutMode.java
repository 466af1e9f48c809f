package cn.dalrinia.mobile.android.biz.login;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import unnamed.NonNull3;

/**
 * Ordinals and getEntries follow this declaration order.
 */
enum LayoutMode {
    COMPACT,
    WIDE_LANDSCAPE,
    WIDE_PORTRAIT;

    private static final EnumEntries<LayoutMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static EnumEntries<LayoutMode> getEntries() {
        return $ENTRIES;
    }
}
