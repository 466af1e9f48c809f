/*
 * Six local file reading modes, SMALL_DOCUMENT through CLOUD_OFFICE plus UNSUPPORTED, exposed via
 * getEntries() as a Kotlin EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public enum LocalFileReadingMode {
    SMALL_DOCUMENT,
    PAGED_TEXT,
    LOCAL_BINARY,
    STREAMING_MEDIA,
    CLOUD_OFFICE,
    UNSUPPORTED;

    @NonNull
    public static EnumEntries<LocalFileReadingMode> getEntries() {
        return $ENTRIES;
    }

    /**
     * Same instance on every getEntries() call; UNSUPPORTED, declared last, sits at index 5.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Stateless holder; its constructors do nothing.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

}
