/*
 * How a schedule run was started: on schedule, by an event, manually, as a backfill, or as
 * reported by a device.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ScheduleRunType {
    SCHEDULED,
    EVENT,
    MANUAL,
    BACKFILL,
    DEVICE_REPORTED;

    /**
     * One list built from values() serves every getEntries call, ordered as declared.
     */
    private static final EnumEntries<ScheduleRunType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ScheduleRunType> getEntries() {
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
