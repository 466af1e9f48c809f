/*
 * Lists five local voice failures, PERMISSION_DENIED through RECORDING_UNAVAILABLE, and offers
 * them as one shared entries list through getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatVoiceLocalFailure {
    PERMISSION_DENIED,
    INVALID_CURSOR,
    EMPTY_RESULT,
    DRAFT_CHANGED,
    RECORDING_UNAVAILABLE;

    /**
     * Initialized once from values(); the list order is the declaration order, so
     * PERMISSION_DENIED is index 0.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatVoiceLocalFailure> getEntries() {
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
