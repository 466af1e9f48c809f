package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** Observable state of the per-signed-in-active-desktop ACP gateway. */
public enum DeviceGatewayState {
    /** No candidate has been selected for the signed-in active epoch. */
    IDLE,
    /** A connection attempt is underway. */
    CONNECTING,
    /** The connection is initialized and authenticated. */
    READY,
    /** A live connection ended and another backoff-owned attempt is pending or underway. */
    RECONNECTING,
    /** The session credential is absent, expired, or rejected. */
    AUTHENTICATION_REQUIRED,
    /** The service or target could not be reached in the current signed-in epoch. */
    UNAVAILABLE,
    /** A signed-in identity is still bound to this ACP connection, but the session has terminally closed. */
    CLOSED;

    /**
     * Returns the seven states in declaration order, IDLE through CLOSED, as the same list on
     * every call.
     */
    @NonNull
    public static EnumEntries<DeviceGatewayState> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Built once from values() at class load. Inserting a state shifts every later ordinal.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final class Companion {
        public Companion() {
        }

        /**
         * Ignores the marker, like the other constructors.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
