/*
 * Save status for profile data, adding DISABLED and UNSCOPED values beside the pending, saved and
 * failed states, also listed as EnumEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ProfileSaveState {
    DISABLED,
    UNSCOPED,
    PENDING,
    SAVED,
    FAILED;

    /**
     * Built once from values(); inserting a constant shifts the ordinal of every constant declared
     * after it.
     */
    private static final EnumEntries<ProfileSaveState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ProfileSaveState> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
