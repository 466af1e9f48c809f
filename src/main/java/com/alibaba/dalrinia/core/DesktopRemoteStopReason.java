/*
 * Enumerates five terminal stop reasons for a remote turn; getEntries exposes them as one fixed
 * list in declaration order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** Final stop reason for one remote turn. */
public enum DesktopRemoteStopReason {
    END_TURN,
    CANCELLED,
    MAX_TOKENS,
    MAX_TURN_REQUESTS,
    REFUSAL;

    @NonNull
    public static EnumEntries<DesktopRemoteStopReason> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Created during class initialization after the constants, so the list always runs from
     * END_TURN to REFUSAL in that order.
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
