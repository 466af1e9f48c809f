/*
 * Three-valued IM policy status: ALLOWED, BLOCKED or UNKNOWN, exposed as a Kotlin EnumEntries
 * list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public enum ImPolicyStatus {
    ALLOWED,
    BLOCKED,
    UNKNOWN;

    @NonNull
    public static EnumEntries<ImPolicyStatus> getEntries() {
        return $ENTRIES;
    }

    /**
     * Read-only list built from values() when the class loads; getEntries() hands back this same
     * instance on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

}
