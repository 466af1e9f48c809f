/*
 * Declares six constants, LIST_UNAVAILABLE through UNAUTHENTICATED, and exposes them through one
 * cached Kotlin entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum ExpertSuiteFailureFfi {

    LIST_UNAVAILABLE,
    DETAIL_UNAVAILABLE,
    INSTALL_UNAVAILABLE,
    UNINSTALL_UNAVAILABLE,
    ENABLE_TOGGLE_UNAVAILABLE,
    UNAUTHENTICATED;

    /**
     * Built once from values() in declaration order; UNAUTHENTICATED is the sixth element, at
     * index 5, equal to its ordinal().
     */
    private static final EnumEntries<ExpertSuiteFailureFfi> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<ExpertSuiteFailureFfi> getEntries() {
        return entries;
    }

    /**
     * Holds no state; all three constructors do nothing.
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
