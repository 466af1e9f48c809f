/*
 * Names the four reasons a persisted history can be read-only, exposed in declaration order
 * through a list that getEntries returns without rebuilding it.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Why a persisted runtime history opens as a read-only surface.
 */
public enum DesktopRemoteHistoryReadOnlyReason {
    ARCHIVED,
    OFFLINE,
    UNKNOWN_PRESENCE,
    DELETED;

    @NonNull
    public static EnumEntries<DesktopRemoteHistoryReadOnlyReason> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Wraps values() once; values() clones its array on every call, so caching avoids a copy per
     * lookup, and ordinal follows declaration order.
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
