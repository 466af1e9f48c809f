package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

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
    @NonNull
    public static EnumEntries<DesktopRemoteExportOutcome> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Set once from values() during class initialization and never reassigned.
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
