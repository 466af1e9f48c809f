/*
 * Declares FILE, DIRECTORY and UNKNOWN, and exposes all three through getEntries, which returns a
 * list created when the class loads.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatSandboxObjectType {
    FILE,
    DIRECTORY,
    UNKNOWN;

    /**
     * Appending a constant keeps the existing ordinals; inserting one before UNKNOWN moves
     * UNKNOWN's index.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatSandboxObjectType> getEntries() {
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
