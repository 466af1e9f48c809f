/*
 * Enumerates four states, READY, NEEDS_ENABLE, NEEDS_CONNECTION and UNAVAILABLE, and exposes them
 * in declaration order through a cached EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ExpertSuiteUseStateFfi {
    READY,
    NEEDS_ENABLE,
    NEEDS_CONNECTION,
    UNAVAILABLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Returns the list created when the class loads, so every call yields the same object.
     */
    @NonNull
    public static EnumEntries<ExpertSuiteUseStateFfi> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
