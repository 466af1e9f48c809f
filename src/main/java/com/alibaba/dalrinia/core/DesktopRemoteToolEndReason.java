package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** Terminal reason reported when another signed-in surface ends an active remote tool call. */
public enum DesktopRemoteToolEndReason {
    /** The runtime cancelled the active operation. */
    CANCELLED,
    /** Host policy rejected execution before the tool could run. */
    PREFLIGHT_DENIED;

    /**
     * Shared two-entry list, CANCELLED then PREFLIGHT_DENIED.
     */
    @NonNull
    public static EnumEntries<DesktopRemoteToolEndReason> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Created once from values() during class initialization and never reassigned.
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
