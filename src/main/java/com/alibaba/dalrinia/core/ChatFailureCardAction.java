/*
 * Defines two failure card actions, get more credits and dismiss, with a cached ordered entries
 * list and an empty Companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatFailureCardAction {
    GET_MORE_CREDITS,
    DISMISS;

    /**
     * getEntries() returns this one list every time; GET_MORE_CREDITS is at index 0 and DISMISS at
     * 1.
     */
    private static final EnumEntries<ChatFailureCardAction> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatFailureCardAction> getEntries() {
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
