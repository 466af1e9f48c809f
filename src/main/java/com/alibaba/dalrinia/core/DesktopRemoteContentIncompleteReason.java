package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** Closed remote reason explaining why visible content was not retained locally. */
public enum DesktopRemoteContentIncompleteReason {
    /** The preview budget was exhausted. */
    PREVIEW_BUDGET,
    /** One canonical event exceeded the accepted event budget. */
    EVENT_BUDGET,
    /** Remote serialization could not represent the source as text. */
    UNSERIALIZABLE,
    /** Forward compatibility for a future reason this desktop cannot classify. */
    UNKNOWN;

    /**
     * Lists all four reasons in declaration order, with UNKNOWN last; the same instance is
     * returned on every call.
     */
    @NonNull
    public static EnumEntries<DesktopRemoteContentIncompleteReason> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Filled once from values(), so it never changes after class load.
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
