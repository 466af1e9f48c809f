/*
 * Four constants, LOADING, CONTENT, FAILED and CLOSED. getEntries exposes them in declaration
 * order through a Kotlin EnumEntries list built once.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum CustomerServicePageStage {
    LOADING,
    CONTENT,
    FAILED,
    CLOSED;

    private static final EnumEntries<CustomerServicePageStage> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<CustomerServicePageStage> getEntries() {
        return $ENTRIES;
    }
}
