/*
 * Tells whether a scheduled pagination request was started automatically or by the user, the only
 * two sources this type allows.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ScheduledPaginationRequestSource {
    AUTOMATIC,
    USER;

    @NonNull
    public static final Companion Companion = new Companion(0);
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScheduledPaginationRequestSource> getEntries() {
        return ENTRIES;
    }

    /**
     * Stateless holder; the int constructor used for the static field does nothing with its
     * argument.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
