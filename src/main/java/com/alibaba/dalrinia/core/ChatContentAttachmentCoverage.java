/*
 * Defines four attachment coverage values and exposes them through a list built once at class
 * load, alongside a Companion holder with no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatContentAttachmentCoverage {
    NOT_APPLICABLE,
    UNKNOWN,
    EMPTY,
    PRESENT;

    /**
     * Built from values() once, so it keeps declaration order and getEntries() hands back this
     * same list instead of a new array on every call.
     */
    private static final EnumEntries<ChatContentAttachmentCoverage> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentAttachmentCoverage> getEntries() {
        return entries;
    }

    @NonNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
