/*
 * Lists the two destinations CURRENT_SURFACE and NEW_TASK, exposed through a shared entries list
 * and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum VoiceMemoDestination {
    CURRENT_SURFACE,
    NEW_TASK;

    /**
     * Computed from values() once when the class loads; getEntries hands back this same list,
     * ordered as the constants are declared.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<VoiceMemoDestination> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
