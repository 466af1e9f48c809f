/*
 * Ranks chat model cost in six tiers, declared in order from FREE up to VERY_HIGH.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChatModelCostTier {
    FREE,
    VERY_LOW,
    LOW,
    MODERATE,
    HIGH,
    VERY_HIGH;

    /**
     * Computed once; getEntries returns it in declaration order, so the tiers come back from
     * cheapest to dearest. The Companion keeps no state.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    @NonNull
    public static EnumEntries<ChatModelCostTier> getEntries() {
        return $ENTRIES;
    }
}
