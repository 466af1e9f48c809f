/*
 * Defines five sync states, idle, loading, ready, failed and closed, with a cached ordered entries
 * list and an empty Companion holder.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatContentSyncState {
    /**
     * Ordinals and entries follow this order, IDLE at 0 through CLOSED at 4; inserting a state
     * shifts every later ordinal.
     */
    IDLE,
    LOADING,
    READY,
    FAILED,
    CLOSED;

    private static final EnumEntries<ChatContentSyncState> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentSyncState> getEntries() {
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
