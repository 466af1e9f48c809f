/*
 * Gives four ways a local chat model read can fail: UNAVAILABLE, CORRUPT, UNSUPPORTED_VERSION and
 * TOO_LARGE.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChatModelLocalFailure {
    UNAVAILABLE,
    CORRUPT,
    UNSUPPORTED_VERSION,
    TOO_LARGE;

    /**
     * Filled once at class load; getEntries returns this list, avoiding the copy that values()
     * makes each time.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    @NonNull
    public static EnumEntries<ChatModelLocalFailure> getEntries() {
        return $ENTRIES;
    }
}
