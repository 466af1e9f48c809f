/*
 * Defines five tool phases, QUEUED, RUNNING, SUCCEEDED, FAILED and CANCELLED, exposed as a static
 * list through getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatToolPhase {
    QUEUED,
    RUNNING,
    SUCCEEDED,
    FAILED,
    CANCELLED;

    /**
     * Ordinals follow the declaration, so QUEUED is 0 and CANCELLED is 4; reordering the constants
     * changes both.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatToolPhase> getEntries() {
        return $ENTRIES;
    }

    /**
     * The int argument is ignored.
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
