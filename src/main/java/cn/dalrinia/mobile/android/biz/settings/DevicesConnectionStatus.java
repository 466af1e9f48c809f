/*
 * Four constants, ACTIVE, DISABLED, DELETED and UNKNOWN. getEntries returns them in declaration
 * order as a Kotlin EnumEntries list built once.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum DevicesConnectionStatus {
    ACTIVE,
    DISABLED,
    DELETED,
    UNKNOWN;

    private static final EnumEntries<DevicesConnectionStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<DevicesConnectionStatus> getEntries() {
        return $ENTRIES;
    }
}
