package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

public enum WebsiteMenuAction {
    PUBLICATION,
    RENAME,
    PASSWORD,
    ACCESS,
    DELETE;

    /**
     * Entries are cached once and keep declaration order. Moving a constant changes its ordinal
     * for ordinal-based code.
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());
    @bn8
    public static final Companion Companion = new Companion(0);

    @bn8
    public static hz3<WebsiteMenuAction> getEntries() {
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
