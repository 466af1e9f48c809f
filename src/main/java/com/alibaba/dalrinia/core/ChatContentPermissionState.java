/*
 * Defines four permission request states, unconfirmed, selected, cancelled and expired, read back
 * through a cached ordered entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatContentPermissionState {
    /**
     * UNCONFIRMED is declared first, so it has ordinal 0; moving it would shift every ordinal
     * after it and the entries order.
     */
    UNCONFIRMED,
    SELECTED,
    CANCELLED,
    EXPIRED;

    private static final EnumEntries<ChatContentPermissionState> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentPermissionState> getEntries() {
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
