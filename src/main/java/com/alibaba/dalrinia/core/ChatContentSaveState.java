/*
 * Defines four save states, disabled, pending, saved and failed, listed once in declaration order
 * through getEntries() with an empty Companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatContentSaveState {
    DISABLED,
    PENDING,
    SAVED,
    FAILED;

    /**
     * Built at class initialization, so it holds all four constants before any caller can reach
     * getEntries().
     */
    private static final EnumEntries<ChatContentSaveState> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentSaveState> getEntries() {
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
