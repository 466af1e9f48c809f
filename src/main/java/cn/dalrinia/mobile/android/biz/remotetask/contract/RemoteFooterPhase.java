/*
 * Four footer phase constants, from hidden through end. Their EnumEntries list is made once at
 * class initialization and handed out by getEntries.
 */
package cn.dalrinia.mobile.android.biz.remotetask.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum RemoteFooterPhase {
    hidden,
    loading,
    failure,
    end;

    private static final EnumEntries<RemoteFooterPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<RemoteFooterPhase> getEntries() {
        return $ENTRIES;
    }
}
