/*
 * Four constants, REQUESTING, ACTIVE, AWAITING_CONFIRMATION and FAILED. getEntries returns them in
 * declaration order as a Kotlin EnumEntries list built once.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum DevicesRequestState {
    REQUESTING,
    ACTIVE,
    AWAITING_CONFIRMATION,
    FAILED;

    private static final EnumEntries<DevicesRequestState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<DevicesRequestState> getEntries() {
        return $ENTRIES;
    }
}
