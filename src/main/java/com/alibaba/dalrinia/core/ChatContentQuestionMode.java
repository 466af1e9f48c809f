/*
 * Defines whether a question takes a single or multiple selection, with a cached entries list and
 * an empty Companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatContentQuestionMode {
    SINGLE,
    MULTIPLE;

    /**
     * values() returns a fresh array each call, so the list is built once here and reused by
     * getEntries().
     */
    private static final EnumEntries<ChatContentQuestionMode> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentQuestionMode> getEntries() {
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
