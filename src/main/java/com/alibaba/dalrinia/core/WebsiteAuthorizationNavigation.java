package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WebsiteAuthorizationNavigation {
    ALLOW,
    CAPTURE_CALLBACK,
    BLOCKED;

    /**
     * Entries are cached once in declaration order. Moving a constant changes its ordinal
     * everywhere ordinals are used.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @bn8
    public static final Companion Companion = new Companion(0);

    @bn8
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
