/*
 * Names six local data states, DISABLED, UNCONFIRMED, ACTIVE, SUSPENDED, REVOKED and UNAVAILABLE,
 * exposed via getEntries() in that order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public enum LocalDataState {
    DISABLED,
    UNCONFIRMED,
    ACTIVE,
    SUSPENDED,
    REVOKED,
    UNAVAILABLE;

    @NonNull
    public static EnumEntries<LocalDataState> getEntries() {
        return $ENTRIES;
    }

    /**
     * Initialized after the constants, so values() is complete; ordinals run from DISABLED at 0 to
     * UNAVAILABLE at 5.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

}
