/*
 * Lists the two origin values, PUBLIC and ORG, and exposes them as a Kotlin EnumEntries list that
 * is built once when the class loads.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ExpertSuiteOriginFfi {
    PUBLIC,
    ORG;

    /**
     * Filled from values() when the class loads, so getEntries returns this same list object on
     * every call, in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ExpertSuiteOriginFfi> getEntries() {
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
