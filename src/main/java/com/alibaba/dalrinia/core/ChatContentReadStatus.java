/*
 * Marks a content read as current or stale, exposing both values through a cached entries list and
 * an empty Companion holder.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatContentReadStatus {
    /**
     * CURRENT comes first, so it has ordinal 0 and STALE ordinal 1; reordering changes both.
     */
    CURRENT,
    STALE;

    private static final EnumEntries<ChatContentReadStatus> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentReadStatus> getEntries() {
        return entries;
    }

    @NonNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
