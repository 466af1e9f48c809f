package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Detailed failure for desktop-initiated Mobile device and host-directory calls.
 */
public enum DesktopRemoteDirectoryFailure {
    /** The request carried invalid local input before reaching the host. */
    INVALID_INPUT,
    /** The selected Mobile desktop connection was not authenticated. */
    UNAUTHENTICATED,
    /** The user lacks the Mobile-side privilege for this operation. */
    FORBIDDEN,
    /** The desktop bridge has closed or the Mobile transport disconnected. */
    CLOSED,
    /** The request touched a session or target that is no longer current. */
    STALE,
    /** The Mobile service is temporarily unavailable. */
    UNAVAILABLE,
    /** The host returned an unrecognized or schema-invalid response. */
    INVALID_RESPONSE,
    /** The idempotency key was reused with a different request payload. */
    IDEMPOTENCY_CONFLICT,
    /** The runtime or host cannot accept another active run. */
    BUSY,
    /** The history target is archived and read-only. */
    ARCHIVED,
    /** The target host or runtime cannot satisfy the request safely yet. */
    RUNTIME_NOT_READY,
    /** The referenced resource does not exist for this authenticated user. */
    NOT_FOUND,
    /** A mutation reached Mobile, but its result could not be confirmed safely. */
    RESULT_UNKNOWN,
    /** The selected host permission requires the host-specific confirmation flow. */
    CONFIRMATION_REQUIRED;

    /**
     * The returned list holds all fourteen failures in declaration order, from INVALID_INPUT to
     * CONFIRMATION_REQUIRED, and is the same instance on each call.
     */
    @NonNull
    public static EnumEntries<DesktopRemoteDirectoryFailure> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Created once from values() when the class initializes. Appending a constant adds it at the
     * end and leaves earlier ordinals unchanged, while inserting one shifts every later ordinal.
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
