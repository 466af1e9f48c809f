/*
 * Lists six field failure kinds, from UNSUPPORTED to READ_FAILED, with a static EnumEntries list
 * over them.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FeedbackFieldFailure {
    UNSUPPORTED,
    PERMISSION_DENIED,
    TIMED_OUT,
    TEMPORARILY_UNAVAILABLE,
    INVALID_VALUE,
    READ_FAILED;

    /**
     * Built once from values(), so PERMISSION_DENIED is entry 1 and READ_FAILED is entry 5 in the
     * list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<FeedbackFieldFailure> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
