package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

public enum WebsiteFailure {
    NETWORK,
    EXPIRED,
    UNAVAILABLE,
    UNAUTHENTICATED,
    FORBIDDEN,
    RATE_LIMITED,
    PAGE_LIMIT_REACHED;

    /**
     * Seven entries in declaration order, cached once. PAGE_LIMIT_REACHED is last, with ordinal 6.
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());
    @bn8
    public static final Companion Companion = new Companion(0);

    @bn8
    public static hz3<WebsiteFailure> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(jr2 defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
