/*
 * Seven constants, from IDLE through READY and AUTHENTICATION_REQUIRED to CLOSED. getEntries
 * returns them in declaration order as a Kotlin EnumEntries list built once.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum DevicesGateway {
    IDLE,
    CONNECTING,
    READY,
    RECONNECTING,
    AUTHENTICATION_REQUIRED,
    UNAVAILABLE,
    CLOSED;

    private static final EnumEntries<DevicesGateway> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<DevicesGateway> getEntries() {
        return $ENTRIES;
    }
}
