/*
 * Holds a three-way state, UNKNOWN, ABSENT or PRESENT, so an unresolved association stays a
 * separate value from a confirmed absence.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteAssociation {
    UNKNOWN,
    ABSENT,
    PRESENT;

    /**
     * Built once from values(); getEntries returns it in declaration order, with UNKNOWN at index
     * 0.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<WebsiteAssociation> getEntries() {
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
