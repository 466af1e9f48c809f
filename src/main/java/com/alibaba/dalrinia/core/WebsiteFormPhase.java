package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

public enum WebsiteFormPhase {
    LOADING,
    EDITING,
    SAVING,
    LOAD_FAILED,
    SAVE_FAILED,
    VERIFYING,
    VERIFICATION_REQUIRED,
    SAVED;

    /**
     * Eight phases cached in declaration order. Adding one in the middle shifts the ordinals of
     * everything after it.
     */
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());
    @bn8
    public static final Companion Companion = new Companion(0);

    @bn8
    public static hz3<WebsiteFormPhase> getEntries() {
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
