/*
 * Declares three constants, IDLE, REFRESHING and FAILED, and exposes them through a single Kotlin
 * entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum DirectoryRefreshState {

    IDLE,
    REFRESHING,
    FAILED;

    /**
     * Computed once from values(); for example, REFRESHING sits at index 1 here and also returns 1
     * from ordinal().
     */
    private static final EnumEntries<DirectoryRefreshState> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final Companion Companion = new Companion(0);

    @NotNull
    public static EnumEntries<DirectoryRefreshState> getEntries() {
        return entries;
    }

    /**
     * Holds no fields or methods.
     */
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
