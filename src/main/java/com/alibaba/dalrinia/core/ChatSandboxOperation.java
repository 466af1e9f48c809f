/*
 * Enumerates eight sandbox operations, READ through UNKNOWN, with a static list of all of them
 * available through getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatSandboxOperation {
    READ,
    WRITE,
    CREATE,
    DELETE,
    RENAME,
    LIST,
    DIRECTORY,
    UNKNOWN;

    /**
     * The list has 8 entries; ordinals run from 0 for READ to 7 for UNKNOWN, following declaration
     * order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatSandboxOperation> getEntries() {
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
