/*
 * Defines three history coverage levels, unknown, partial and complete, listed once in declaration
 * order through getEntries() beside an empty Companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatContentHistoryCoverage {
    UNKNOWN,
    PARTIAL,
    COMPLETE;

    private static final EnumEntries<ChatContentHistoryCoverage> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentHistoryCoverage> getEntries() {
        return entries;
    }

    @NonNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        /**
         * Marker overload exists only to be called with null; it forwards to the no-argument
         * constructor and adds nothing.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
