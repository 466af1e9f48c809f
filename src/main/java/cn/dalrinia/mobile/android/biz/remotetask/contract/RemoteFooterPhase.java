package cn.dalrinia.mobile.android.biz.remotetask.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import unnamed.NonNull3;

public enum RemoteFooterPhase {
    hidden,
    loading,
    failure,
    end;

    /**
     * Built once from values() at class load; getEntries returns this same cached instance.
     */
    private static final EnumEntries<RemoteFooterPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static EnumEntries<RemoteFooterPhase> getEntries() {
        return $ENTRIES;
    }
}
