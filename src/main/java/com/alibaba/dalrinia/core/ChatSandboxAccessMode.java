/*
 * Lists four sandbox access modes, from FILE_ACCESS to EXPLICIT_FILE_ACCESS, and keeps them in a
 * static entries list for callers that iterate over them or index into them.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatSandboxAccessMode {
    FILE_ACCESS,
    RUNTIME_ACCESS,
    DIRECTORY_ACCESS,
    EXPLICIT_FILE_ACCESS;

    /**
     * Index 3 here is EXPLICIT_FILE_ACCESS, which matches its ordinal.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatSandboxAccessMode> getEntries() {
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
