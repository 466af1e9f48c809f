/*
 * Gives the two causes of a blocked seat, SEAT_UNASSIGNED and CREDITS_UNAVAILABLE, and lists them
 * through a cached EnumEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SeatBlockCause {
    SEAT_UNASSIGNED,
    CREDITS_UNAVAILABLE;

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Built once from values(); getEntries returns this shared instance.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SeatBlockCause> getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
