/*
 * Enum, not an exception type, listing four IM connections failure kinds, from UNAVAILABLE to
 * INVALID_RESPONSE, exposed through getEntries().
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public enum ImConnectionsFailure {
    UNAVAILABLE,
    PERMISSION_DENIED,
    AUTHENTICATION_REQUIRED,
    INVALID_RESPONSE;

    @NonNull
    public static EnumEntries<ImConnectionsFailure> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Holds no state; all three constructors do nothing, and the static Companion field is built
     * through the int overload.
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
