/*
 * Origin of a scheduled connector, SYSTEM or MARKET, with the constants also published as
 * EnumEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ScheduledConnectorSource {
    SYSTEM,
    MARKET;

    /**
     * Built from values() once at class initialisation; SYSTEM has ordinal 0 and MARKET ordinal 1.
     */
    private static final EnumEntries<ScheduledConnectorSource> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ScheduledConnectorSource> getEntries() {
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
