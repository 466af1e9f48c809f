/*
 * Three constants, ONLINE, OFFLINE and UNKNOWN. getEntries exposes them in declaration order
 * through a Kotlin EnumEntries list built once.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum DevicesPresence {
    ONLINE,
    OFFLINE,
    UNKNOWN;

    private static final EnumEntries<DevicesPresence> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<DevicesPresence> getEntries() {
        return $ENTRIES;
    }
}
