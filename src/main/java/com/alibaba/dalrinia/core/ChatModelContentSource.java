/*
 * Lists four sources that chat model content can come from: NONE, MEMORY, LOCAL and REMOTE.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChatModelContentSource {
    NONE,
    MEMORY,
    LOCAL,
    REMOTE;

    /**
     * Made once from values(), so getEntries returns one shared list instead of copying the array
     * on every call.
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
    public static EnumEntries<ChatModelContentSource> getEntries() {
        return $ENTRIES;
    }
}
