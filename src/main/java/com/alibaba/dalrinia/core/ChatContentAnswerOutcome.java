/*
 * ChatContentAnswerOutcome has two constants, ANSWERED and SKIPPED, and a read-only list of both
 * built when the type loads.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatContentAnswerOutcome {
    ANSWERED,
    SKIPPED;

    @NonNull
    public static final ChatContentAnswerOutcome.Companion Companion = new ChatContentAnswerOutcome.Companion(0);
    /**
     * Built after the constants exist, so getEntries hands back ANSWERED at index 0 and SKIPPED at
     * index 1 from one shared instance.
     */
    private static final EnumEntries<ChatContentAnswerOutcome> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentAnswerOutcome> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
