/*
 * Declares four constants, NONE, MEMORY, DISK and REMOTE, and publishes them as a Kotlin entries
 * list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum DirectoryContentSource {

    NONE,
    MEMORY,
    DISK,
    REMOTE;

    /**
     * Filled from values() one time; the list keeps declaration order, so moving a constant shifts
     * both its index here and its ordinal().
     */
    private static final EnumEntries<DirectoryContentSource> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<DirectoryContentSource> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
