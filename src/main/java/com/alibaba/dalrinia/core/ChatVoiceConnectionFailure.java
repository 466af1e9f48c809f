/*
 * Names eight voice connection failures, from INVALID_REGISTRATION to CLEANUP_INCOMPLETE, and
 * keeps the full set in a static entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatVoiceConnectionFailure {
    INVALID_REGISTRATION,
    STORAGE_UNAVAILABLE,
    UNAVAILABLE,
    STALE_LEASE,
    CLOSED,
    /**
     * BUSY and TIMEOUT also exist in ChatVoiceSdkErrorCode, but as another type, so converting
     * between the two needs an explicit mapping.
     */
    BUSY,
    TIMEOUT,
    CLEANUP_INCOMPLETE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatVoiceConnectionFailure> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(int mask) {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
