/*
 * Names seven feedback stages, EDITING through CANCELLED, and exposes them in declaration order
 * through a static EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FeedbackStage {
    EDITING,
    PREPARING,
    UPLOADING,
    NOTIFYING,
    SUCCEEDED,
    FAILED,
    CANCELLED;

    /**
     * Computed from values() once; UPLOADING sits at index 2 and CANCELLED at index 6.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<FeedbackStage> getEntries() {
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
