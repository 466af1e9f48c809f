/*
 * Two constants, REASON then VERIFICATION. getEntries lists them in that order through a Kotlin
 * EnumEntries list created once from values().
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AccountCancellationStep {
    REASON,
    VERIFICATION;

    private static final EnumEntries<AccountCancellationStep> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<AccountCancellationStep> getEntries() {
        return $ENTRIES;
    }
}
