/*
 * Three device tone constants: online, offline and unknown. Their EnumEntries list is built once
 * and returned unchanged by getEntries.
 */
package cn.dalrinia.mobile.android.biz.remotetask.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum RemoteDeviceTone {
    online,
    offline,
    unknown;

    private static final EnumEntries<RemoteDeviceTone> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<RemoteDeviceTone> getEntries() {
        return $ENTRIES;
    }
}
