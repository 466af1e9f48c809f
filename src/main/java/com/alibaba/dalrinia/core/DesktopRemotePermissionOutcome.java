package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** Owner-visible outcome sent back to the originating ACP client. */
public enum DesktopRemotePermissionOutcome {
    /** The owner approved the requested action. */
    APPROVED,
    /** The owner rejected the requested action. */
    REJECTED,
    /** The request was cancelled before the owner approved or rejected it. */
    CANCELLED;

    /**
     * Returns APPROVED, REJECTED, CANCELLED in that order, as the same list on every call.
     */
    @NonNull
    public static EnumEntries<DesktopRemotePermissionOutcome> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Created once from values() and never reassigned.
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
