/*
 * Declares two constants, SUBSCRIPTION and BILLING, with no fields, plus the standard entries list
 * and an empty companion object.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SubscriptionManagementDestination {
    SUBSCRIPTION,
    BILLING;

    /**
     * Built once from values(). getEntries returns this list of size 2, with SUBSCRIPTION at index
     * 0 and BILLING at index 1.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final SubscriptionManagementDestinationCompanion Companion = new SubscriptionManagementDestinationCompanion(0);

    @NonNull
    public static EnumEntries<SubscriptionManagementDestination> getEntries() {
        return $ENTRIES;
    }

    public static final class SubscriptionManagementDestinationCompanion {
        public SubscriptionManagementDestinationCompanion() {
        }

        public SubscriptionManagementDestinationCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SubscriptionManagementDestinationCompanion(int i) {
        }
    }
}
