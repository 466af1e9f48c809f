/*
 * Distinguishes three navigation contexts, CURRENT_FRAME, NEW_WINDOW and PREVIEW_DOCUMENT, with a
 * cached entries list and a stateless companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteNavigationContext {
    CURRENT_FRAME,
    NEW_WINDOW,
    PREVIEW_DOCUMENT;

    /**
     * Built from values() at class load; getEntries returns this list, and each constant's
     * position in it equals its ordinal().
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<WebsiteNavigationContext> getEntries() {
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
