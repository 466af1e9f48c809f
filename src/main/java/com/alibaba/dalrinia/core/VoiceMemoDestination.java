package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

public enum VoiceMemoDestination {
    CURRENT_SURFACE,
    NEW_TASK;

    /**
     * Cached once at class load, and the order matches the declaration. Reordering constants
     * shifts their ordinals.
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());
    @bn8
    public static final Companion Companion = new Companion(0);

    @bn8
    public static hz3<VoiceMemoDestination> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(jr2 defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
