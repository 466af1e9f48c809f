/*
 * Declares the three constants ONLINE, OFFLINE and UNKNOWN and serves them as one Kotlin entries
 * list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum DevicePresence {

    ONLINE,
    OFFLINE,
    UNKNOWN;

    /**
     * Made once from values(), so the list follows declaration order; reordering the constants
     * changes it and every ordinal().
     */
    private static final EnumEntries<DevicePresence> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<DevicePresence> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * The int is never read; it only selects this overload.
         */
        public Companion(int i) {
        }
    }
}
