/*
 * Seven constants, from IOS to HARMONY_PC, with UNKNOWN fifth, before LINUX. getEntries returns
 * them in that order as a Kotlin EnumEntries list.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum DevicesPlatform {
    IOS,
    ANDROID,
    MAC,
    WINDOWS,
    UNKNOWN,
    LINUX,
    HARMONY_PC;

    private static final EnumEntries<DevicesPlatform> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<DevicesPlatform> getEntries() {
        return $ENTRIES;
    }
}
