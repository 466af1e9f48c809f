package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

/** Result of the native save panel after all local artifact work was accepted. */
public enum DesktopRemoteExportOutcome {
    /** The user selected a destination and the local copy was accepted. */
    EXPORTED,
    /** The user dismissed the save panel and the local temporary file was removed. */
    CANCELLED,
    /** Native panel presentation or local temporary/copy handling failed. */
    FAILED;

    /**
     * Returns the shared three-entry list EXPORTED, CANCELLED, FAILED in that order.
     */
    @NonNull3
    public static hz3<DesktopRemoteExportOutcome> getEntries() {
        return $ENTRIES;
    }

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Set once from values() during class initialization and never reassigned.
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker is ignored.
         */
        public Companion(jr2 marker) {
        }

        public Companion(int unused) {
        }
    }
}
