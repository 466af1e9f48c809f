/*
 * Enumerates five surfaces, from NEW_TASK to SETTINGS, exposing them through a cached entries list
 * and a companion that holds no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum VoiceMemoSurface {
    NEW_TASK,
    CONVERSATION,
    QWEN_NOTE_HOME,
    SECONDARY_ROUTE,
    SETTINGS;

    /**
     * There is one list for the class's lifetime, built from values(). Declaration order here is
     * the order callers see, and it sets each constant's ordinal().
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<VoiceMemoSurface> getEntries() {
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
