/*
 * Defines a two-value completeness flag, complete or partial, with a cached ordered entries list
 * and an empty Companion holder.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatContentCompleteness {
    /**
     * Declaration order sets ordinal(): COMPLETE is 0 and PARTIAL is 1, so reordering changes both
     * ordinals and the entries order.
     */
    COMPLETE,
    PARTIAL;

    private static final EnumEntries<ChatContentCompleteness> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentCompleteness> getEntries() {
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
