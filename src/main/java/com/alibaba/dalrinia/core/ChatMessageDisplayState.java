/*
 * Gives three display states for a chat message: READY, WAITING_FOR_METADATA and METADATA_FAILED.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChatMessageDisplayState {
    READY,
    WAITING_FOR_METADATA,
    METADATA_FAILED;

    /**
     * Built once at class load; getEntries returns this same list instead of the fresh array
     * values() creates each call.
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
    public static EnumEntries<ChatMessageDisplayState> getEntries() {
        return $ENTRIES;
    }
}
