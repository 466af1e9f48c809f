/*
 * Classifies website failures into seven kinds, among them NETWORK, EXPIRED, RATE_LIMITED and
 * PAGE_LIMIT_REACHED, with a cached entries list and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteFailure {
    NETWORK,
    EXPIRED,
    UNAVAILABLE,
    UNAUTHENTICATED,
    FORBIDDEN,
    RATE_LIMITED,
    PAGE_LIMIT_REACHED;

    /**
     * Built from values() once. getEntries always returns this same list of seven entries, in
     * declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<WebsiteFailure> getEntries() {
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
