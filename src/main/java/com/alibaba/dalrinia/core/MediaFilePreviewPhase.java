/*
 * Declares four media file preview phase constants, in declaration order, with a cached Kotlin
 * entries list and an empty Companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum MediaFilePreviewPhase {
    LOADING,
    READY,
    FAILED,
    CLOSED;

    /**
     * Built once after the constants exist; LOADING is index 0 and CLOSED index 3, matching
     * ordinal().
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<MediaFilePreviewPhase> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
