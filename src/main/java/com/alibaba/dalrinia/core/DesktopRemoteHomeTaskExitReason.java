package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A lifecycle reason that permanently removes a selected Home runtime surface.
 */
public enum DesktopRemoteHomeTaskExitReason {
    /** The canonical server presence reached a terminal offline state. */
    OFFLINE,
    /** Signed-in identity, service access, or device authorization was lost. */
    ACCESS_REVOKED;

    /**
     * Shared two-entry list, OFFLINE then ACCESS_REVOKED, in declaration order.
     */
    @NonNull
    public static EnumEntries<DesktopRemoteHomeTaskExitReason> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Computed once from values() during class initialization.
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
