/*
 * Names two hint values, INSTALL and ENABLE_TOGGLE, and keeps them in an EnumEntries list computed
 * once from values().
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ExpertSuiteWriteFailureHintFfi {
    INSTALL,
    ENABLE_TOGGLE;

    /**
     * Order follows the declaration: INSTALL is entry 0 and ENABLE_TOGGLE is entry 1.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ExpertSuiteWriteFailureHintFfi> getEntries() {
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
