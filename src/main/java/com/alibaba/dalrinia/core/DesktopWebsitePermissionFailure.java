package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** Stable, user-safe website permission failure categories. */
public enum DesktopWebsitePermissionFailure {
    /** The current detail target changed before the permissions were returned. */
    CONTEXT_UNAVAILABLE,
    /** The selected Desktop could not provide a current desktop member. */
    MEMBERS_UNAVAILABLE,
    /** A service frame was not the exact expected response. */
    INVALID_RESPONSE,
    /** More invitees were selected than one website grant permits. */
    MEMBER_LIMIT,
    /** Sharing the website permission was rejected, retained, or had an unknown detached outcome. */
    SEND_FAILED;

    /**
     * Returns the same five-entry list on each call, in declaration order from CONTEXT_UNAVAILABLE
     * to SEND_FAILED.
     */
    @NonNull
    public static EnumEntries<DesktopWebsitePermissionFailure> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Built once from values() while the class initializes. Inserting a constant shifts every
     * later ordinal.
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
