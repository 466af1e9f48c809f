/*
 * Names the seven states of an IM connection, including RECONNECTING, ERROR, POLICY_BLOCKED and an
 * UNKNOWN fallback, and exposes them through getEntries() in declaration order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public enum ImConnectionStatus {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    ERROR,
    POLICY_BLOCKED,
    UNKNOWN;

    @NonNull
    public static EnumEntries<ImConnectionStatus> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values(); index equals ordinal, so DISCONNECTED is 0 and UNKNOWN is 6.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

}
