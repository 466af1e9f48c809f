package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.NotNull;

/**
 * Ordinals follow declaration order, so inserting a state shifts every later ordinal and the
 * getEntries order.
 */
public enum LocalDataState {
    DISABLED,
    UNCONFIRMED,
    ACTIVE,
    SUSPENDED,
    REVOKED,
    UNAVAILABLE;

    @NotNull
    public static EnumEntries<LocalDataState> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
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
