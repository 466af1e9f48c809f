package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum ScheduledTaskAction {
    RUN,
    PAUSE,
    RESUME,
    REQUEST_DELETE,
    CONFIRM_DELETE;

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Built once from values() at load time. The two delete steps stay adjacent, REQUEST_DELETE
     * first, in declaration order.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<ScheduledTaskAction> getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(jr2 defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
