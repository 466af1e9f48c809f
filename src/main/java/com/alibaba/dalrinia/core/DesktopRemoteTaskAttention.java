/*
 * Lists five attention states for a synchronized task, from NONE to AWAITING_INPUT, and caches
 * them as one ordered list for getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Presentation-priority state for one synchronized remote task.
 */
public enum DesktopRemoteTaskAttention {
    NONE,
    UNREAD,
    RUNNING,
    FAILED,
    AWAITING_INPUT;

    @NonNull
    public static EnumEntries<DesktopRemoteTaskAttention> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Declaration order is also ordinal order, so any code that compares or indexes by ordinal
     * depends on keeping these five constants as listed.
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
