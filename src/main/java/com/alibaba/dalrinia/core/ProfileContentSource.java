/*
 * Identifies where profile content was obtained, or NONE when there is none, and also exposes the
 * constants as a Kotlin EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ProfileContentSource {
    NONE,
    MEMORY,
    DISK,
    REMOTE;

    /**
     * Created from values() during class initialisation; declaration order sets both ordinal() and
     * the order of this list.
     */
    private static final EnumEntries<ProfileContentSource> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ProfileContentSource> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
