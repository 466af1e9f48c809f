/*
 * Lists four member-list phases: LOADING, READY, EMPTY and FAILED. An empty result has its own
 * value rather than being folded into READY.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteMembersPhase {
    LOADING,
    READY,
    EMPTY,
    FAILED;

    /**
     * Built from values() once; the entries follow declaration order, with LOADING first.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<WebsiteMembersPhase> getEntries() {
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
