package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.NotNull;

/**
 * Ordinals follow declaration order, so inserting a phase shifts every later ordinal and the
 * getEntries order.
 */
public enum LocalFilePreviewPhase {
    PREPARING,
    DOWNLOADING,
    VERIFYING,
    READY,
    FAILED,
    CLOSED;

    @NotNull
    public static EnumEntries<LocalFilePreviewPhase> getEntries() {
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
