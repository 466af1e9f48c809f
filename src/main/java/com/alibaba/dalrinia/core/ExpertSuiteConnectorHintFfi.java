/*
 * Declares four constants, NONE, INSTALL_FIRST, NEEDS_AUTH and CONNECTED, and serves them through
 * a shared Kotlin entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum ExpertSuiteConnectorHintFfi {

    NONE,
    INSTALL_FIRST,
    NEEDS_AUTH,
    CONNECTED;

    /**
     * Built once from values(); getEntries returns this same instance on each call, ordered as the
     * constants are declared.
     */
    private static final EnumEntries<ExpertSuiteConnectorHintFfi> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<ExpertSuiteConnectorHintFfi> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * The int value is discarded.
         */
        public Companion(int i) {
        }
    }
}
