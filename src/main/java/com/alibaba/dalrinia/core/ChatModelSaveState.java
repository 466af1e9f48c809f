/*
 * Tracks the save state of a chat model as IDLE, PENDING, SAVED or FAILED.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChatModelSaveState {
    IDLE,
    PENDING,
    SAVED,
    FAILED;

    /**
     * Created once from values(), so repeated getEntries calls return the same list. The Companion
     * holds nothing.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    @NonNull
    public static EnumEntries<ChatModelSaveState> getEntries() {
        return $ENTRIES;
    }
}
