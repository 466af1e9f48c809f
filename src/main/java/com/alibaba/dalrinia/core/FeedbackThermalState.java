/*
 * Declares four thermal levels, NOMINAL, WARM, HOT and CRITICAL, with an EnumEntries list built
 * once from values().
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FeedbackThermalState {
    NOMINAL,
    WARM,
    HOT,
    CRITICAL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<FeedbackThermalState> getEntries() {
        return $ENTRIES;
    }

    /**
     * Companion with no state; its int constructor, used above with 0, ignores the argument.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
