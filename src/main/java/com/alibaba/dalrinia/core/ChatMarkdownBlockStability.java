/*
 * Marks a markdown block as either STABLE or AMBIGUOUS_TAIL.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChatMarkdownBlockStability {
    STABLE,
    AMBIGUOUS_TAIL;

    /**
     * Built once when the class loads; getEntries returns this list, so callers avoid the copy
     * values() makes each time. The Companion has no state.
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
    public static EnumEntries<ChatMarkdownBlockStability> getEntries() {
        return $ENTRIES;
    }
}
