/*
 * Lists four empty-state appearance constants. The static EnumEntries list wraps values() once, so
 * getEntries avoids copying the array on each call.
 */
package cn.dalrinia.mobile.android.biz.remotetask.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum RemoteEmptyAppearance {
    standard,
    connected,
    queryPrompt,
    offline;

    private static final EnumEntries<RemoteEmptyAppearance> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<RemoteEmptyAppearance> getEntries() {
        return $ENTRIES;
    }
}
