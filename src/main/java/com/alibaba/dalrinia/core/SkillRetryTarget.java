/*
 * Declares four constants, FIRST_PAGE, NEXT_PAGE, CATEGORIES and DETAIL, with no data, along with
 * a cached entries list and a companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SkillRetryTarget {
    FIRST_PAGE,
    NEXT_PAGE,
    CATEGORIES,
    DETAIL;

    /**
     * getEntries hands out this single list rather than building a new array the way values() does
     * on each call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final SkillRetryTargetCompanion Companion = new SkillRetryTargetCompanion(0);

    @NonNull
    public static EnumEntries<SkillRetryTarget> getEntries() {
        return $ENTRIES;
    }

    public static final class SkillRetryTargetCompanion {
        public SkillRetryTargetCompanion() {
        }

        public SkillRetryTargetCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SkillRetryTargetCompanion(int i) {
        }
    }
}
