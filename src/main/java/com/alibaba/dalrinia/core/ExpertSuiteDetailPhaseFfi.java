/*
 * Defines three constants, LOADING, LOADED and FAILED, with a Kotlin entries list that holds them
 * in order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum ExpertSuiteDetailPhaseFfi {

    LOADING,
    LOADED,
    FAILED;

    /**
     * Evaluated once at class load from values(); getEntries never rebuilds it, so every caller
     * shares one list.
     */
    private static final EnumEntries<ExpertSuiteDetailPhaseFfi> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<ExpertSuiteDetailPhaseFfi> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Ignores the int it receives.
         */
        public Companion(int i) {
        }
    }
}
