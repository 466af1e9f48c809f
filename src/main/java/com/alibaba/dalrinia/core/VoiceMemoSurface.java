package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

public enum VoiceMemoSurface {
    NEW_TASK,
    CONVERSATION,
    QWEN_NOTE_HOME,
    SECONDARY_ROUTE,
    SETTINGS;

    /**
     * Five entries in declaration order. Inserting or moving a constant shifts the ordinal of
     * every constant after it.
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());
    @bn8
    public static final Companion Companion = new Companion(0);

    @bn8
    public static hz3<VoiceMemoSurface> getEntries() {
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
