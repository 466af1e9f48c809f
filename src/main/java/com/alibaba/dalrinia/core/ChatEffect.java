/*
 * Defines a single chat effect, AUTHENTICATION_EXPIRED, exposed through a cached entries list and
 * an empty Companion holder.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatEffect {
    AUTHENTICATION_EXPIRED;

    /**
     * With only one constant the list has size 1, holding AUTHENTICATION_EXPIRED at index 0 and
     * ordinal 0.
     */
    private static final EnumEntries<ChatEffect> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatEffect> getEntries() {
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
