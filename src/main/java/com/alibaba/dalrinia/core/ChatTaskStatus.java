/*
 * Defines three task statuses, NORMAL, RUNNING and AWAITING_INPUT, and offers them as a list
 * through getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatTaskStatus {
    NORMAL,
    RUNNING,
    AWAITING_INPUT;

    /**
     * Initialized once from values(); the list keeps NORMAL at index 0.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatTaskStatus> getEntries() {
        return $ENTRIES;
    }

    /**
     * The empty constructors leave the companion without fields.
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
