/*
 * Defines eight voice input phases, IDLE first and FAILED last, and exposes them through a static
 * entries list made once at class load.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatVoiceInputPhase {
    IDLE,
    AWAITING_PERMISSION,
    CONNECTING,
    RECORDING,
    FINISHING,
    COMPLETED,
    CANCELLED,
    FAILED;

    /**
     * Declaration order sets the ordinals: IDLE is 0, RECORDING is 3 and FAILED is 7.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatVoiceInputPhase> getEntries() {
        return $ENTRIES;
    }

    /**
     * Stateless, since every constructor body is empty.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(int mask) {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
