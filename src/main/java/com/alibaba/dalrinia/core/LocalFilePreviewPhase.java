/*
 * Names six phases of a local file preview, PREPARING, DOWNLOADING, VERIFYING, READY, FAILED and
 * CLOSED, exposed in declaration order via getEntries().
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public enum LocalFilePreviewPhase {
    PREPARING,
    DOWNLOADING,
    VERIFYING,
    READY,
    FAILED,
    CLOSED;

    @NonNull
    public static EnumEntries<LocalFilePreviewPhase> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built from values() after the constants exist; READY has ordinal 3 and CLOSED ordinal 5.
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
