package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

public enum WebsiteAssociation {
    UNKNOWN,
    ABSENT,
    PRESENT;

    /**
     * UNKNOWN is ordinal 0, ABSENT is 1 and PRESENT is 2. Reordering changes these numbers.
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());
    @bn8
    public static final Companion Companion = new Companion(0);

    @bn8
    public static hz3<WebsiteAssociation> getEntries() {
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
