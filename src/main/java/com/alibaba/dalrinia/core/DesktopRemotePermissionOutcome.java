package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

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
    @NonNull3
    public static hz3<DesktopRemotePermissionOutcome> getEntries() {
        return $ENTRIES;
    }

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Created once from values() and never reassigned.
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    public static final class Companion {
        public Companion() {
        }

        public Companion(jr2 marker) {
        }

        public Companion(int unused) {
        }
    }
}
