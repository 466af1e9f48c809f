/*
 * Defines six execution states, synchronizing, submitting, running, stopping, idle and
 * interrupted, in a cached ordered entries list beside an empty Companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatExecutionState {
    /**
     * SYNCHRONIZING has ordinal 0 and INTERRUPTED ordinal 5; reordering changes both ordinals and
     * the entries order.
     */
    SYNCHRONIZING,
    SUBMITTING,
    RUNNING,
    STOPPING,
    IDLE,
    INTERRUPTED;

    private static final EnumEntries<ChatExecutionState> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatExecutionState> getEntries() {
        return entries;
    }

    @NonNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
