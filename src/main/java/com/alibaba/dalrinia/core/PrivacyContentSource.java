/*
 * Declares four privacy content source constants, from NONE to REMOTE, with a cached Kotlin
 * entries list and a stateless Companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum PrivacyContentSource {
    NONE,
    MEMORY,
    LOCAL,
    REMOTE;

    /**
     * Taken from values() once at class load, so getEntries returns a shared list rather than a
     * new array each call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<PrivacyContentSource> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
