/*
 * Declares four constants, REQUESTING, ACTIVE, AWAITING_CONFIRMATION and FAILED, and exposes them
 * through a shared Kotlin entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum DeviceRequestState {

    REQUESTING,
    ACTIVE,
    AWAITING_CONFIRMATION,
    FAILED;

    /**
     * Built once at class load from values(); its order and each ordinal() follow the declaration
     * order above.
     */
    private static final EnumEntries<DeviceRequestState> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<DeviceRequestState> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Takes an int only to select this overload; the value is never read.
         */
        public Companion(int i) {
        }
    }
}
