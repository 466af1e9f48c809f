/*
 * Reports how a chat delete ended, success, fail or cancel, with a cached entries list and an
 * empty Companion holder.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatDeleteOutcome {
    SUCCESS,
    FAIL,
    CANCEL;

    private static final EnumEntries<ChatDeleteOutcome> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatDeleteOutcome> getEntries() {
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

        /**
         * Takes an int it never reads; this constructor leaves the Companion as empty as the
         * others do.
         */
        public Companion(int i) {
        }
    }
}
