/*
 * Four constants, UNKNOWN, REFRESHING, FRESH and STALE. getEntries exposes them in declaration
 * order through a Kotlin EnumEntries list built once.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum DevicesFreshness {
    UNKNOWN,
    REFRESHING,
    FRESH,
    STALE;

    private static final EnumEntries<DevicesFreshness> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<DevicesFreshness> getEntries() {
        return $ENTRIES;
    }
}
