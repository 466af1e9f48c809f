/*
 * Distinguishes three scheduled resource kinds, skill, expert kit and connector, and publishes
 * them through a cached EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ScheduledResourceKind {
    SKILL,
    EXPERT_KIT,
    CONNECTOR;

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Evaluated during enum initialization after the constants exist, so values() already holds
     * all three.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScheduledResourceKind> getEntries() {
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
