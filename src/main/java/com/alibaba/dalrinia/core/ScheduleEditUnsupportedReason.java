/*
 * Reasons a schedule cannot be edited: an unknown kind or unknown fields, a bound session, or
 * fields that do not fit together, also exposed as EnumEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ScheduleEditUnsupportedReason {
    UNKNOWN_KIND,
    UNKNOWN_FIELDS,
    BOUND_SESSION,
    INCOMPATIBLE_FIELDS;

    /**
     * Filled once from values(); the list order and each ordinal follow declaration order.
     */
    private static final EnumEntries<ScheduleEditUnsupportedReason> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ScheduleEditUnsupportedReason> getEntries() {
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
