/*
 * Closed set of confirmation outcomes; getEntries returns one list built when the class loads, and
 * the Companion holds no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Owner-visible confirmation outcome accepted by the desktop runtime.
 */
public enum DesktopRemoteConfirmationStatus {
    APPROVED,
    CANCELLED,
    TIMED_OUT,
    COOLDOWN,
    RESOLVED,
    SUPERSEDED,
    UNDELIVERABLE;

    @NonNull
    public static EnumEntries<DesktopRemoteConfirmationStatus> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Built once from values() after all seven constants exist, so getEntries never copies the
     * array; reordering constants changes both ordinals and list order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
