/*
 * Declares three constants, CONNECTED, DISCONNECTED and UNKNOWN, and exposes them as one cached
 * Kotlin entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum ExpertSuiteConnectorStateFfi {

    CONNECTED,
    DISCONNECTED,
    UNKNOWN;

    /**
     * Filled once from values(), so UNKNOWN is last at index 2, matching ordinal(); reordering the
     * constants changes both.
     */
    private static final EnumEntries<ExpertSuiteConnectorStateFfi> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<ExpertSuiteConnectorStateFfi> getEntries() {
        return entries;
    }

    /**
     * Stateless; its constructors have empty bodies.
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
