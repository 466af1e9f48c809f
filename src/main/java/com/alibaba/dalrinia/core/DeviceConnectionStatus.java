package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Server lifecycle of one signed-in desktop's connection material.
 */
public enum DeviceConnectionStatus {
    /** The connection may be started or verified. */
    ACTIVE,
    /** The desktop exists but its connection material is disabled. */
    DISABLED,
    /** The desktop connection has been deleted on the service. */
    DELETED,
    /** A peer sent an unrecognized value that this client can display but must not execute. */
    UNKNOWN;

    /**
     * Shared four-entry list: ACTIVE, DISABLED, DELETED, UNKNOWN.
     */
    @NonNull
    public static EnumEntries<DeviceConnectionStatus> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Computed once from values(). Adding a status after UNKNOWN keeps existing ordinals, while
     * inserting one before it shifts UNKNOWN.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
