/*
 * Three schedule variants, CC, CODEX and OPENCODE, exposed both as enum constants and as an
 * EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ScheduleVariant {
    CC,
    CODEX,
    OPENCODE;

    /**
     * Created once from values(), so getEntries returns CC, CODEX and OPENCODE in that order, with
     * ordinals 0 to 2.
     */
    private static final EnumEntries<ScheduleVariant> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ScheduleVariant> getEntries() {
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
