/*
 * Declares six constants, from DISCONNECTED to TOGGLE_FAILED, and publishes them as a cached
 * Kotlin entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum ExpertSuiteConnectorActionNoticeKindFfi {

    DISCONNECTED,
    DISCONNECT_UNCONFIRMED,
    DISCONNECT_FAILED,
    ENABLED,
    DISABLED,
    TOGGLE_FAILED;

    /**
     * Made once from values(); the list has six elements in declaration order, so ENABLED sits at
     * index 3, its ordinal().
     */
    private static final EnumEntries<ExpertSuiteConnectorActionNoticeKindFfi> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<ExpertSuiteConnectorActionNoticeKindFfi> getEntries() {
        return entries;
    }

    /**
     * Carries no fields or methods of its own.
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
