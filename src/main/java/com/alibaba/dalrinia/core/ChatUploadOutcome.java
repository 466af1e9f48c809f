/*
 * Defines three upload outcomes, SUCCESS, FAIL and CANCEL, with a static entries list holding all
 * three.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatUploadOutcome {
    SUCCESS,
    FAIL,
    CANCEL;

    /**
     * Filled when the class loads; getEntries hands back this same instance each time.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatUploadOutcome> getEntries() {
        return $ENTRIES;
    }

    /**
     * No fields; the constructors are empty.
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
