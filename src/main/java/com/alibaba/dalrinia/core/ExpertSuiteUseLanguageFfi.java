/*
 * Holds the two language choices, CHINESE and ENGLISH, and exposes a static EnumEntries list for
 * iterating over them.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ExpertSuiteUseLanguageFfi {
    CHINESE,
    ENGLISH;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<ExpertSuiteUseLanguageFfi> getEntries() {
        return $ENTRIES;
    }

    /**
     * Has no fields or methods, and each of its three constructors does nothing, so the argument 0
     * passed above is ignored.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
