/*
 * Declares three connection actions, HIDDEN, CONNECT and DISCONNECT, and exposes them as a static
 * entries list through getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConnectorsConnectionAction {
    HIDDEN,
    CONNECT,
    DISCONNECT;

    /**
     * HIDDEN comes first, at index 0; reordering the constants changes every index that follows.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorsConnectionAction> getEntries() {
        return $ENTRIES;
    }

    /**
     * The constructors are empty.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(int mask) {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
