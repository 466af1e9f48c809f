package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum ScheduledResourceKind {
    SKILL,
    EXPERT_KIT,
    CONNECTOR;

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Built a single time from values(); its order follows the constant declarations, and each
     * call shares this instance.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<ScheduledResourceKind> getEntries() {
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
