package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Local website-permission share phase.
 */
public enum DesktopWebsitePermissionPhase {
    /** Selected-member capabilities and request facts are loading. */
    LOADING,
    /** Directory capabilities are authoritative and a request is pending or display is expired. */
    READY,
    /** A usable local request is paired with an unavailable or invalid selected context. */
    CONTEXT_FAILED,
    /** The share request is in flight and cannot be cancelled. */
    SUBMITTING,
    /** The host accepted delivery and entered the only unknown-outcome modal. */
    AWAITING_CONFIRMATION,
    /** The exact host has resolved this request. */
    RESOLVED,
    /** Display elapsed after prompt creation; resolution remains authoritative. */
    EXPIRED,
    /** The exact host has dismissed this request. */
    DISMISSED;

    /**
     * All eight phases in declaration order, LOADING first and DISMISSED last. The same list
     * instance is returned each time.
     */
    @NonNull
    public static EnumEntries<DesktopWebsitePermissionPhase> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Filled once from values() during class initialization and never reassigned.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
