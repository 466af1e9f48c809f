/*
 * Selects the appearance setting, LIGHT, DARK or SYSTEM, with the three choices exposed as an
 * EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SettingsAppearance {
    LIGHT,
    DARK,
    SYSTEM;

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Built at class initialization in declaration order, so LIGHT is first and SYSTEM last.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SettingsAppearance> getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
