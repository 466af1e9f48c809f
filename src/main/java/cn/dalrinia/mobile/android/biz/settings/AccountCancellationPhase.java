/*
 * Three constants, LOADING, READY and FAILED. getEntries exposes them in declaration order through
 * a Kotlin EnumEntries list built once from values().
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AccountCancellationPhase {
    LOADING,
    READY,
    FAILED;

    private static final EnumEntries<AccountCancellationPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<AccountCancellationPhase> getEntries() {
        return $ENTRIES;
    }
}
