/*
 * Spans eight form phases, from LOADING and EDITING through SAVING and VERIFYING to SAVED,
 * including separate load and save failures.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteFormPhase {
    LOADING,
    EDITING,
    SAVING,
    LOAD_FAILED,
    SAVE_FAILED,
    VERIFYING,
    VERIFICATION_REQUIRED,
    SAVED;

    /**
     * A single list from values(). Reordering constants changes both the order getEntries reports
     * and each ordinal(), here 0 to 7.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<WebsiteFormPhase> getEntries() {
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
