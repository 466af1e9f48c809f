/*
 * Names five tool content failures, INCOMPLETE through TOO_LARGE, and keeps them in one static
 * entries list returned by getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatToolContentFailure {
    INCOMPLETE,
    MISSING_TEMPLATE,
    MISSING_BASE,
    INVALID_CONTENT,
    TOO_LARGE;

    /**
     * The order is the declared one, with INCOMPLETE at 0 and TOO_LARGE at 4; inserting a constant
     * shifts every later ordinal.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatToolContentFailure> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(int mask) {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
