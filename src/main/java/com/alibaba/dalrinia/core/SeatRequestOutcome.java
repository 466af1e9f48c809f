/*
 * Enumerates four outcomes of a seat request: pending, an administrator must assign, the member
 * state changed, or a refresh is required.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SeatRequestOutcome {
    PENDING,
    ADMINISTRATOR_MUST_ASSIGN,
    MEMBER_STATE_CHANGED,
    REFRESH_REQUIRED;

    @NonNull
    public static final Companion Companion = new Companion(0);
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SeatRequestOutcome> getEntries() {
        return ENTRIES;
    }

    /**
     * Holds no state; the marker constructor only delegates to the no-argument one.
     */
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
