/*
 * Declares five plain constants, INSTALL through UNAVAILABLE, plus a cached entries list and a
 * companion with no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SkillRowAction {
    INSTALL,
    USE,
    ENABLE,
    PENDING,
    UNAVAILABLE;

    /**
     * The list order matches ordinal(): INSTALL is 0, PENDING is 3 and UNAVAILABLE is 4.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final SkillRowActionCompanion Companion = new SkillRowActionCompanion(0);

    @NonNull
    public static EnumEntries<SkillRowAction> getEntries() {
        return $ENTRIES;
    }

    public static final class SkillRowActionCompanion {
        public SkillRowActionCompanion() {
        }

        public SkillRowActionCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SkillRowActionCompanion(int i) {
        }
    }
}
