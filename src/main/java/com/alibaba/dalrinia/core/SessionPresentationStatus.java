/*
 * Gives four display statuses for a session: normal, running, awaiting input or failed, also
 * listed through getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SessionPresentationStatus {
    NORMAL,
    RUNNING,
    AWAITING_INPUT,
    FAILED;

    @NonNull
    public static final Companion Companion = new Companion(0);
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SessionPresentationStatus> getEntries() {
        return ENTRIES;
    }

    /**
     * Stateless; the static Companion field is built with the int constructor, whose argument is
     * unused.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
