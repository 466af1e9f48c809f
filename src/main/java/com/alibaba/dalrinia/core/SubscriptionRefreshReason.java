/*
 * Declares two plain constants, LOAD and PURCHASE_COMPLETED, with a cached entries list and a
 * companion that holds no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SubscriptionRefreshReason {
    LOAD,
    PURCHASE_COMPLETED;

    /**
     * Reused by every getEntries call. Moving a constant changes its ordinal and its index here
     * together.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final SubscriptionRefreshReasonCompanion Companion = new SubscriptionRefreshReasonCompanion(0);

    @NonNull
    public static EnumEntries<SubscriptionRefreshReason> getEntries() {
        return $ENTRIES;
    }

    public static final class SubscriptionRefreshReasonCompanion {
        public SubscriptionRefreshReasonCompanion() {
        }

        public SubscriptionRefreshReasonCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SubscriptionRefreshReasonCompanion(int i) {
        }
    }
}
