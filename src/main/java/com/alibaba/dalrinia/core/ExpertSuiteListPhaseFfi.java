/*
 * Declares four constants, LOADING, LOADED, LOADING_MORE and FAILED, exposed through one Kotlin
 * entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum ExpertSuiteListPhaseFfi {

    LOADING,
    LOADED,
    LOADING_MORE,
    FAILED;

    /**
     * Computed once from values(), so LOADING_MORE is index 2 and FAILED is index 3, both equal to
     * their ordinals.
     */
    private static final EnumEntries<ExpertSuiteListPhaseFfi> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<ExpertSuiteListPhaseFfi> getEntries() {
        return entries;
    }

    /**
     * Has no fields or methods; its constructors do nothing.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
