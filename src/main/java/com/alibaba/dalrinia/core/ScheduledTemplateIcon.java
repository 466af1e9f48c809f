/*
 * Names nine icons for scheduled templates, such as radar, mail, newspaper, calendar and health,
 * exposed through getEntries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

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

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Taken from values() once; the list keeps declaration order, so RADAR comes first and HEALTH
     * last.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ScheduledTemplateIcon> getEntries() {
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
