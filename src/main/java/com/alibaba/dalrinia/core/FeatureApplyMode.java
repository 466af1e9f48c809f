/*
 * Lists three apply modes, IMMEDIATE, REBUILD_PAGE and REBUILD_RUNTIME, and exposes them through a
 * static EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FeatureApplyMode {
    IMMEDIATE,
    REBUILD_PAGE,
    REBUILD_RUNTIME;

    /**
     * Computed at class initialisation from values(), so iteration order is IMMEDIATE, then
     * REBUILD_PAGE, then REBUILD_RUNTIME.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<FeatureApplyMode> getEntries() {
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
