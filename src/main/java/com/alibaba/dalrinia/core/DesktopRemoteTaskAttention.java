package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

/**
 * Presentation-priority state for one synchronized remote task.
 */
public enum DesktopRemoteTaskAttention {
    NONE,
    UNREAD,
    RUNNING,
    FAILED,
    AWAITING_INPUT;

    /**
     * Returns the shared list NONE, UNREAD, RUNNING, FAILED, AWAITING_INPUT in declaration order.
     */
    @NonNull3
    public static hz3<DesktopRemoteTaskAttention> getEntries() {
        return $ENTRIES;
    }

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Built once from values().
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    public static final class Companion {
        public Companion() {
        }

        public Companion(jr2 marker) {
        }

        public Companion(int unused) {
        }
    }
}
