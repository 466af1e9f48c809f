/*
 * Lists four constants, LOADING, READY, FAILED and CLOSED, together with a Kotlin entries list
 * that holds them.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum DocumentFilePreviewPhase {

    LOADING,
    READY,
    FAILED,
    CLOSED;

    /**
     * Evaluated once from values(), so getEntries returns the same list each time, in declaration
     * order.
     */
    private static final EnumEntries<DocumentFilePreviewPhase> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<DocumentFilePreviewPhase> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * The int is never read.
         */
        public Companion(int i) {
        }
    }
}
