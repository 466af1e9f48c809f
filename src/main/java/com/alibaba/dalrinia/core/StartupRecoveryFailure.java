/*
 * Declares three plain constants, UPDATE_REQUIRED, STORAGE_FULL and UNAVAILABLE, plus a cached
 * entries list and a companion that holds nothing.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum StartupRecoveryFailure {
    UPDATE_REQUIRED,
    STORAGE_FULL,
    UNAVAILABLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * The companion carries no state, and each of its constructors ignores its argument, so the 0
     * here only selects the int overload.
     */
    @NonNull
    public static final StartupRecoveryFailureCompanion Companion = new StartupRecoveryFailureCompanion(0);

    @NonNull
    public static EnumEntries<StartupRecoveryFailure> getEntries() {
        return $ENTRIES;
    }

    public static final class StartupRecoveryFailureCompanion {
        public StartupRecoveryFailureCompanion() {
        }

        public StartupRecoveryFailureCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public StartupRecoveryFailureCompanion(int i) {
        }
    }
}
