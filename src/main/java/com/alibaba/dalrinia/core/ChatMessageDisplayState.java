package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

/**
 * Declaration order fixes ordinal() and getEntries order. Adding or reordering constants changes
 * both.
 */
public enum ChatMessageDisplayState {
    READY,
    WAITING_FOR_METADATA,
    METADATA_FAILED;

    private static final hz3 $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(jr2 defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    @NonNull3
    public static hz3<ChatMessageDisplayState> getEntries() {
        return $ENTRIES;
    }
}
