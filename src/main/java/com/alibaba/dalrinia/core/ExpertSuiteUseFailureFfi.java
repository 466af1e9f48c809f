/*
 * Enumerates four failure outcomes, ENABLE_FAILED, MORE_CONNECTORS_REQUIRED, CONNECTORS_NOT_READY
 * and UNAVAILABLE, and exposes them through a cached EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ExpertSuiteUseFailureFfi {
    ENABLE_FAILED,
    MORE_CONNECTORS_REQUIRED,
    CONNECTORS_NOT_READY,
    UNAVAILABLE;

    /**
     * Built once from values(), so the list keeps declaration order, with ENABLE_FAILED at index 0
     * and UNAVAILABLE at index 3.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ExpertSuiteUseFailureFfi> getEntries() {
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
