/*
 * Lists six upload phases, running from CREATING through UPLOADING and COMPLETING to UPLOADED,
 * CANCELLED or FAILED.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChatFileUploadPhase {
    CREATING,
    UPLOADING,
    COMPLETING,
    UPLOADED,
    CANCELLED,
    FAILED;

    /**
     * Built once from values(), which copies the array on every call; getEntries hands out this
     * single list instead.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    @NonNull
    public static EnumEntries<ChatFileUploadPhase> getEntries() {
        return $ENTRIES;
    }
}
