package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import unnamed.NonNull3;

/**
 * Two card styles; getEntries lists them in declaration order, DARK first.
 */
public enum AboutCardAppearance {
    DARK,
    LIGHT;

    private static final EnumEntries<AboutCardAppearance> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static EnumEntries<AboutCardAppearance> getEntries() {
        return $ENTRIES;
    }
}
