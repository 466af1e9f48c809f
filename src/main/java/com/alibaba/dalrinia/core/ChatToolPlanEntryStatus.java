/*
 * Lists four plan entry statuses, PENDING, IN_PROGRESS, COMPLETED and SKIPPED, and provides all of
 * them through one shared entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatToolPlanEntryStatus {
    PENDING,
    IN_PROGRESS,
    COMPLETED,
    SKIPPED;

    /**
     * Made once from values(); PENDING comes first and SKIPPED is last, at index 3.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatToolPlanEntryStatus> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(int mask) {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
