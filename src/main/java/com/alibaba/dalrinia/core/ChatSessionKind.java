/*
 * Declares three session kinds, UNKNOWN, ORDINARY and EVA_AUDIO, and exposes them through a list
 * held in a static field.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatSessionKind {
    UNKNOWN,
    ORDINARY,
    EVA_AUDIO;

    /**
     * Declaration order is the list order: UNKNOWN comes first and EVA_AUDIO is last, at index 2.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatSessionKind> getEntries() {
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
