/*
 * Badges a schedule can show in a sidebar, a clock or a model-unavailable marker, with the
 * constants exposed as EnumEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ScheduleSidebarBadge {
    CLOCK,
    MODEL_UNAVAILABLE;

    /**
     * Created once from values(), so CLOCK precedes MODEL_UNAVAILABLE both in the list and in
     * ordinal order.
     */
    private static final EnumEntries<ScheduleSidebarBadge> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ScheduleSidebarBadge> getEntries() {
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
