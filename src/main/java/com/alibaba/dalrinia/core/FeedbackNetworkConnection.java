/*
 * Enumerates five connection kinds, OFFLINE, WIFI, CELLULAR, ETHERNET and OTHER, exposed through a
 * cached EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FeedbackNetworkConnection {
    OFFLINE,
    WIFI,
    CELLULAR,
    ETHERNET,
    OTHER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Hands back the list built at class load, so no array is copied per call, unlike values().
     */
    @NonNull
    public static EnumEntries<FeedbackNetworkConnection> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
