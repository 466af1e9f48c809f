/*
 * Defines five sandbox states, starting with UNKNOWN at ordinal 0, and provides them as a static
 * entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatSandboxState {
    UNKNOWN,
    RUNNING,
    PAUSED,
    KILLED,
    UNAVAILABLE;

    /**
     * Computed once from values(), so getEntries never rebuilds the list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatSandboxState> getEntries() {
        return $ENTRIES;
    }

    /**
     * The companion is stateless because each constructor body is empty.
     */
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
