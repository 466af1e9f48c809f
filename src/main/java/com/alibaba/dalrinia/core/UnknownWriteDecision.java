/*
 * Declares the two choices WAIT and RETRY, with a cached read-only entries list and a stateless
 * companion object.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum UnknownWriteDecision {
    WAIT,
    RETRY;

    /**
     * This list is built once from values() at class load, so getEntries returns the same list in
     * declaration order. Adding or reordering constants changes that order and each ordinal().
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<UnknownWriteDecision> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * The int argument is ignored; this overload only lets the static Companion field be
         * built.
         */
        public Companion(int i) {
        }
    }
}
