/*
 * Fixed set of save outcomes for a privacy setting, written as a Kotlin-style enum whose constants
 * are also published through an EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum PrivacySaveState {
    IDLE,
    PENDING,
    SAVED,
    FAILED;

    /**
     * Built once from values() when the class initialises, so getEntries gives every caller the
     * same list in declaration order.
     */
    private static final EnumEntries<PrivacySaveState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<PrivacySaveState> getEntries() {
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
