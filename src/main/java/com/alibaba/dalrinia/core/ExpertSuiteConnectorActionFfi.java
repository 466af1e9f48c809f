/*
 * Declares three constants, HIDDEN, CONNECT and DISCONNECT, and exposes them through one Kotlin
 * entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum ExpertSuiteConnectorActionFfi {

    HIDDEN,
    CONNECT,
    DISCONNECT;

    /**
     * Computed once from values() in declaration order, so HIDDEN is index 0 and DISCONNECT is
     * index 2, equal to their ordinals.
     */
    private static final EnumEntries<ExpertSuiteConnectorActionFfi> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<ExpertSuiteConnectorActionFfi> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Its int argument is ignored.
         */
        public Companion(int i) {
        }
    }
}
