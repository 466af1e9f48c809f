/*
 * ChatChildRunStage has three constants, THINKING, TOOL and RESPONDING, with a read-only list that
 * keeps their declared order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatChildRunStage {
    THINKING,
    TOOL,
    RESPONDING;

    @NonNull
    public static final ChatChildRunStage.Companion Companion = new ChatChildRunStage.Companion(0);
    /**
     * List order equals ordinal order: THINKING is 0, TOOL is 1 and RESPONDING is 2, and compareTo
     * between stages follows the same sequence.
     */
    private static final EnumEntries<ChatChildRunStage> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatChildRunStage> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
