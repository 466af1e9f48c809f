/*
 * Offers two operation recovery actions, RETRY_SETTINGS and RECHECK_DELETION, with a cached
 * entries list and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteOperationRecoveryAction {
    RETRY_SETTINGS,
    RECHECK_DELETION;

    /**
     * Computed once from values(); getEntries returns this two-entry list, with RETRY_SETTINGS
     * first.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<WebsiteOperationRecoveryAction> getEntries() {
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
