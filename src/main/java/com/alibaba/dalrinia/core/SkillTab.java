/*
 * Declares three constants, MARKET, ENTERPRISE and INSTALLED, with no fields, plus the usual
 * entries list and empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SkillTab {
    MARKET,
    ENTERPRISE,
    INSTALLED;

    /**
     * Created once during class initialisation and returned unchanged by each getEntries call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final SkillTabCompanion Companion = new SkillTabCompanion(0);

    @NonNull
    public static EnumEntries<SkillTab> getEntries() {
        return $ENTRIES;
    }

    public static final class SkillTabCompanion {
        public SkillTabCompanion() {
        }

        public SkillTabCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SkillTabCompanion(int i) {
        }
    }
}
