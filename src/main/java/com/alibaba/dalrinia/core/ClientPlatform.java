/*
 * Names three client platforms, IOS, ANDROID and HARMONY_OS, and returns them as a static entries
 * list through getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ClientPlatform {
    IOS,
    ANDROID,
    HARMONY_OS;

    /**
     * Built at class load; ANDROID holds ordinal 1, between IOS and HARMONY_OS.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ClientPlatform> getEntries() {
        return $ENTRIES;
    }

    /**
     * The constructors are empty, so it keeps no state.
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
