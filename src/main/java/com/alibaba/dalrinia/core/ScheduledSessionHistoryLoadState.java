/*
 * Tracks five loading phases of scheduled session history: not loaded, initial loading, ready,
 * refreshing and loading more.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ScheduledSessionHistoryLoadState {
    NOT_LOADED,
    INITIAL_LOADING,
    READY,
    REFRESHING,
    LOADING_MORE;

    @NonNull
    public static final Companion Companion = new Companion(0);
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScheduledSessionHistoryLoadState> getEntries() {
        return ENTRIES;
    }

    /**
     * Holds nothing; every constructor leaves the instance empty, and the marker one simply chains
     * to the no-argument form.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
