package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

public enum WebsiteAccessMode {
    ANYONE,
    QWEN_WORK_USER,
    ORGANIZATION,
    INVITED,
    DING_TALK_USER,
    DING_TALK_ORGANIZATION;

    /**
     * Built once from values(), and the order follows the declaration. Any mapping by ordinal
     * depends on this order.
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());
    @bn8
    public static final Companion Companion = new Companion(0);

    @bn8
    public static hz3<WebsiteAccessMode> getEntries() {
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
