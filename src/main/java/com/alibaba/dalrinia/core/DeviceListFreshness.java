package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Freshness of the signed-in ACP-device list surfaced to the UI.
 */
public enum DeviceListFreshness {
    /** Local inventory has not yet touched this signed-in list identity. */
    UNKNOWN,
    /** First or background List is pending. */
    REFRESHING,
    /** The last List for the current epoch succeeded. */
    FRESH,
    /** The visible/last known good list could not be revalidated. */
    STALE;

    /**
     * Shared list UNKNOWN, REFRESHING, FRESH, STALE in declaration order.
     */
    @NonNull
    public static EnumEntries<DeviceListFreshness> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Filled once from values() during class initialization and never reassigned.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
