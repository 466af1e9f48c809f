/*
 * Defines five tool group statuses, RUNNING first and COMPLETED last, with the full set exposed
 * through a static entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatToolGroupStatus {
    RUNNING,
    FAILED,
    CANCELLED,
    SKIPPED,
    COMPLETED;

    /**
     * Built once at class load from values(), so every getEntries call shares this instance.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatToolGroupStatus> getEntries() {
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
