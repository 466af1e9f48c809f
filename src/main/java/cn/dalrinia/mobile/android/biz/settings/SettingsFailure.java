package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import unnamed.NonNull3;

/**
 * getEntries returns a list built once from values(), kept in declaration order.
 */
public enum SettingsFailure {
    UNAUTHENTICATED,
    STORAGE_UNAVAILABLE,
    INVALID_INPUT,
    TEMPORARILY_UNAVAILABLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static EnumEntries<SettingsFailure> getEntries() {
        return $ENTRIES;
    }
}
