/*
 * Declares a single-value enum, DAILY_DATED_LOG, with a cached EnumEntries list that therefore
 * always has size one.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ExtraSourceNaming {
    DAILY_DATED_LOG;

    /**
     * Created once from values(); getEntries hands out this same list instead of building a new
     * one.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ExtraSourceNaming> getEntries() {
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
