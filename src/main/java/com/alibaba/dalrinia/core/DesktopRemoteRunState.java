package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Optional remote runtime state retained as host context.
 */
public enum DesktopRemoteRunState {
    /** Runtime has not been started by its current owner. */
    DORMANT,
    /** Runtime setup is underway. */
    STARTING,
    /** Runtime is idle and can accept the mutation documented by its service layer. */
    IDLE,
    /** Runtime is visibly running, either locally or from another signed-in client. */
    RUNNING,
    /** Runtime needs an operator decision before it can continue. */
    ACTION_REQUIRED,
    /** Runtime stopped normally. */
    STOPPED,
    /** Runtime is in a non-terminal error state. */
    ERROR,
    /** A peer sent an unrecognized value that this client can display but must not execute. */
    UNKNOWN;

    /**
     * Holds all eight states in declaration order with UNKNOWN last; the same list comes back on
     * every call.
     */
    @NonNull
    public static EnumEntries<DesktopRemoteRunState> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Computed once from values() while the class initializes, so a constant added to the enum
     * appears here without further changes.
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
