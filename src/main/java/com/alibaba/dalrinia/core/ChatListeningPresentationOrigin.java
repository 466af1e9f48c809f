/*
 * Holds the only origin currently defined for a listening presentation, LOCAL_SELECTION.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChatListeningPresentationOrigin {
    LOCAL_SELECTION;

    /**
     * Filled from values() a single time, so repeated getEntries calls share one list. The
     * Companion keeps no state, and all three of its constructors are empty.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    @NonNull
    public static EnumEntries<ChatListeningPresentationOrigin> getEntries() {
        return $ENTRIES;
    }
}
