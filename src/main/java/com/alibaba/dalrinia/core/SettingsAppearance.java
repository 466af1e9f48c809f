package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum SettingsAppearance {
    LIGHT,
    DARK,
    SYSTEM;

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Created a single time from values() at load, so the entries are LIGHT, DARK, SYSTEM in that
     * order.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<SettingsAppearance> getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(jr2 defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
