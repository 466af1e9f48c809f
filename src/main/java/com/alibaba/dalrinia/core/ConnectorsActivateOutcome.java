/*
 * Defines three activation outcomes, STARTED, CONFIGURE and IGNORED, kept in one static entries
 * list for iteration or lookup by index.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConnectorsActivateOutcome {
    STARTED,
    CONFIGURE,
    IGNORED;

    /**
     * Filled once from values(); STARTED is index 0 and IGNORED is index 2.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorsActivateOutcome> getEntries() {
        return $ENTRIES;
    }

    /**
     * A stateless companion with empty constructors.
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
