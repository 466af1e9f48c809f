/*
 * Kinds of failure when profile data stored on the device cannot be used, published both as a Java
 * enum and as Kotlin EnumEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ProfileLocalFailure {
    UNAVAILABLE,
    CORRUPT,
    UNSUPPORTED_VERSION,
    STALE;

    /**
     * Filled once from values(), so the list order matches declaration order and each constant's
     * ordinal.
     */
    private static final EnumEntries<ProfileLocalFailure> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ProfileLocalFailure> getEntries() {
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
