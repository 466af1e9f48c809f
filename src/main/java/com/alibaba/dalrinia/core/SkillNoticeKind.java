/*
 * Declares five plain constants, from INSTALL_SUCCEEDED to ENABLE_FAILED, plus the standard
 * entries list and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SkillNoticeKind {
    INSTALL_SUCCEEDED,
    INSTALL_FAILED,
    INSTALL_NAME_CONFLICT,
    UNINSTALL_FAILED,
    ENABLE_FAILED;

    /**
     * Computed once from values(). Adding a constant extends this list automatically, and
     * inserting one shifts the ordinals of every constant after it.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final SkillNoticeKindCompanion Companion = new SkillNoticeKindCompanion(0);

    @NonNull
    public static EnumEntries<SkillNoticeKind> getEntries() {
        return $ENTRIES;
    }

    public static final class SkillNoticeKindCompanion {
        public SkillNoticeKindCompanion() {
        }

        public SkillNoticeKindCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SkillNoticeKindCompanion(int i) {
        }
    }
}
