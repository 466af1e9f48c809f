/*
 * Declares three constants, RESTORE, END_PREVIOUS_SESSION and PREPARE_ANONYMOUS, with no data,
 * along with a cached entries list and a companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum StartupRecoveryAction {
    RESTORE,
    END_PREVIOUS_SESSION,
    PREPARE_ANONYMOUS;

    /**
     * Taken once from values(), so index i of getEntries always holds the constant whose ordinal
     * is i; for example, index 1 is END_PREVIOUS_SESSION.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final StartupRecoveryActionCompanion Companion = new StartupRecoveryActionCompanion(0);

    @NonNull
    public static EnumEntries<StartupRecoveryAction> getEntries() {
        return $ENTRIES;
    }

    public static final class StartupRecoveryActionCompanion {
        public StartupRecoveryActionCompanion() {
        }

        public StartupRecoveryActionCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public StartupRecoveryActionCompanion(int i) {
        }
    }
}
