/*
 * Declares two constants, CLOUD and DESKTOP, with no extra state. The other members follow the
 * same pattern as the enums beside it.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SidebarSessionSource {
    CLOUD,
    DESKTOP;

    /**
     * values() returns a fresh array on each call, whereas this list is made once and reused by
     * getEntries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final SidebarSessionSourceCompanion Companion = new SidebarSessionSourceCompanion(0);

    @NonNull
    public static EnumEntries<SidebarSessionSource> getEntries() {
        return $ENTRIES;
    }

    public static final class SidebarSessionSourceCompanion {
        public SidebarSessionSourceCompanion() {
        }

        public SidebarSessionSourceCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SidebarSessionSourceCompanion(int i) {
        }
    }
}
