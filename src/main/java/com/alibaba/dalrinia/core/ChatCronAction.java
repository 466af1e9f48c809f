/*
 * Names eight chat cron actions, add, update, remove, run, enable, disable and list, plus an
 * UNKNOWN value, in a cached ordered entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatCronAction {
    ADD,
    UPDATE,
    REMOVE,
    RUN,
    ENABLE,
    DISABLE,
    LIST,
    /**
     * UNKNOWN is declared last, so its ordinal is 7; adding an action before it moves UNKNOWN to
     * 8.
     */
    UNKNOWN;

    private static final EnumEntries<ChatCronAction> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatCronAction> getEntries() {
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
