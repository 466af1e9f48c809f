/*
 * Gives three outcomes for a navigation, ALLOW, CAPTURE_CALLBACK or BLOCKED, plus a cached entries
 * list and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteAuthorizationNavigation {
    ALLOW,
    CAPTURE_CALLBACK,
    BLOCKED;

    /**
     * This single list is built from values() at class load. Its order, ALLOW then
     * CAPTURE_CALLBACK then BLOCKED, follows the declarations.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<WebsiteAuthorizationNavigation> getEntries() {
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
