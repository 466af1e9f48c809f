/*
 * Names three access values, READ, WRITE and UNKNOWN, and offers them as one shared entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatSandboxAccess {
    READ,
    WRITE,
    UNKNOWN;

    /**
     * The order matches the declaration, so READ has ordinal 0 and UNKNOWN has ordinal 2.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatSandboxAccess> getEntries() {
        return $ENTRIES;
    }

    /**
     * The empty constructor ignores its int argument.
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
