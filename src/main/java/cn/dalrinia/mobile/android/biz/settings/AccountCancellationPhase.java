package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import unnamed.NonNull3;

/**
 * Load state of account cancellation; order comes from declaration order via getEntries.
 */
public enum AccountCancellationPhase {
    LOADING,
    READY,
    FAILED;

    private static final EnumEntries<AccountCancellationPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static EnumEntries<AccountCancellationPhase> getEntries() {
        return $ENTRIES;
    }
}
