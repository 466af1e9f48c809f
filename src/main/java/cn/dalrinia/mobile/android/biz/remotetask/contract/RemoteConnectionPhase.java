/*
 * Enumerates six connection phases in declaration order, from guide through failure. Their
 * EnumEntries list is created once during class initialization and shared by every getEntries
 * call.
 */
package cn.dalrinia.mobile.android.biz.remotetask.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum RemoteConnectionPhase {
    guide,
    finding,
    empty,
    devices,
    applying,
    failure;

    private static final EnumEntries<RemoteConnectionPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<RemoteConnectionPhase> getEntries() {
        return $ENTRIES;
    }
}
