/*
 * Status of a profile refresh, covering idle, refreshing and failed, with no separate success
 * value.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ProfileRefreshState {
    IDLE,
    REFRESHING,
    FAILED;

    /**
     * getEntries returns this one list, filled from values() at class initialisation, instead of
     * the fresh array that each values() call returns.
     */
    private static final EnumEntries<ProfileRefreshState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ProfileRefreshState> getEntries() {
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
