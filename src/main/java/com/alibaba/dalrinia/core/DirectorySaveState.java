/*
 * Declares five constants, from DISABLED to FAILED, and serves them as one cached Kotlin entries
 * list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum DirectorySaveState {

    DISABLED,
    UNSCOPED,
    PENDING,
    SAVED,
    FAILED;

    /**
     * Built from values() at class load, so FAILED is the last element, at index 4, matching its
     * ordinal().
     */
    private static final EnumEntries<DirectorySaveState> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<DirectorySaveState> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Ignores its int.
         */
        public Companion(int i) {
        }
    }
}
