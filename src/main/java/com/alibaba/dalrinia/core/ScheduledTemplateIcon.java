package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum ScheduledTemplateIcon {
    RADAR,
    MAIL,
    FILES,
    NEWSPAPER,
    CLAPPERBOARD,
    ANALYSIS,
    CALENDAR,
    SEARCH,
    HEALTH;

    @NonNull3
    public static final Companion Companion = new Companion(0);
    /**
     * Built a single time from values() when the class loads, so each icon keeps the position of
     * its declaration.
     */
    private static final hz3 ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<ScheduledTemplateIcon> getEntries() {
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
