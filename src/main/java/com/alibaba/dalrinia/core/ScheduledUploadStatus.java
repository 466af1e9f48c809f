/*
 * Models three scheduled upload states, uploading, uploaded and failed, with the list available
 * through getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ScheduledUploadStatus {
    UPLOADING,
    UPLOADED,
    FAILED;

    @NonNull
    public static final Companion Companion = new Companion(0);
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScheduledUploadStatus> getEntries() {
        return ENTRIES;
    }

    /**
     * No fields; each constructor, including the int one behind the static field, does nothing
     * with its input.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
