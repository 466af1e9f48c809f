/*
 * Names the two parts a listening source can be, TRANSCRIPT and SUMMARY.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChatListeningSourcePart {
    TRANSCRIPT,
    SUMMARY;

    /**
     * Created once from values(), so getEntries does not copy the array each time it is called.
     * The Companion has no fields and does nothing.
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
    public static EnumEntries<ChatListeningSourcePart> getEntries() {
        return $ENTRIES;
    }
}
