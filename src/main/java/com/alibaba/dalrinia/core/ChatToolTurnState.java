/*
 * Declares the turn states ACTIVE, FINISHED and UNKNOWN and returns them as a static entries list
 * through getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatToolTurnState {
    ACTIVE,
    FINISHED,
    /**
     * UNKNOWN is declared last here, at index 2, unlike ChatSandboxState and ChatSessionKind,
     * which put it first.
     */
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatToolTurnState> getEntries() {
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
