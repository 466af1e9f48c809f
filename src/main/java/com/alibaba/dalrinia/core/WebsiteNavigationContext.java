package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

public enum WebsiteNavigationContext {
    CURRENT_FRAME,
    NEW_WINDOW,
    PREVIEW_DOCUMENT;

    /**
     * Cached once from values(). CURRENT_FRAME is ordinal 0 and PREVIEW_DOCUMENT is ordinal 2.
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());
    @bn8
    public static final Companion Companion = new Companion(0);

    @bn8
    public static hz3<WebsiteNavigationContext> getEntries() {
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
