/*
 * Names where a file resource comes from, LOCAL or REMOTE, and exposes the constants as a Kotlin
 * EnumEntries list via getEntries().
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public enum FileResourceOrigin {
    LOCAL,
    REMOTE;

    @NonNull
    public static EnumEntries<FileResourceOrigin> getEntries() {
        return $ENTRIES;
    }

    /**
     * Filled once at class load from values(), after the constants exist, so the list holds LOCAL
     * at index 0 and REMOTE at 1.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

}
