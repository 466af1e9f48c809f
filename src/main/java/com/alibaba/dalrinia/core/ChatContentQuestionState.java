/*
 * Defines three question states, unconfirmed, answered and cancelled, exposed in declaration order
 * through a cached entries list that getEntries() returns unchanged.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatContentQuestionState {
    UNCONFIRMED,
    ANSWERED,
    CANCELLED;

    private static final EnumEntries<ChatContentQuestionState> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentQuestionState> getEntries() {
        return entries;
    }

    /**
     * Single Companion created at class load through the null marker overload; it carries no
     * fields or behaviour.
     */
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
