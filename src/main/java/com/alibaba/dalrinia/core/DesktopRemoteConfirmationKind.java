package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The local-only category of one confirmation the desktop is holding.
 */
public enum DesktopRemoteConfirmationKind {
    /** A desktop permission prompt. */
    PERMISSION,
    /** A cumulative budget continuation prompt. */
    BUDGET;

    /**
     * Returns the one list built at class load from values(), so its order always matches
     * declaration order.
     */
    @NonNull
    public static EnumEntries<DesktopRemoteConfirmationKind> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker is ignored; every constructor here leaves the companion empty.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
