/*
 * Lists five deletion phases, SUBMITTING, DELETING, NEEDS_VERIFICATION, SUCCEEDED and FAILED, with
 * an entries list and a stateless companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteDeletionPhase {
    SUBMITTING,
    DELETING,
    NEEDS_VERIFICATION,
    SUCCEEDED,
    FAILED;

    /**
     * Created once from values(). The two end states are declared last, so SUCCEEDED has ordinal 3
     * and FAILED ordinal 4.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<WebsiteDeletionPhase> getEntries() {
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
