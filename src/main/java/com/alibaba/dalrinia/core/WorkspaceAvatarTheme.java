/*
 * Defines nine avatar theme values, PERSONAL followed by eight numbered presets, and exposes them
 * through a cached entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WorkspaceAvatarTheme {
    /**
     * PERSONAL has ordinal 0, so each preset's ordinal equals its number: PRESET01 is 1 and
     * PRESET08 is 8.
     */
    PERSONAL, PRESET01, PRESET02, PRESET03, PRESET04, PRESET05, PRESET06, PRESET07, PRESET08;

    @NonNull
    public static final WorkspaceAvatarThemeCompanion Companion = new WorkspaceAvatarThemeCompanion(0);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WorkspaceAvatarTheme> getEntries() {
        return $ENTRIES;
    }

    public static final class WorkspaceAvatarThemeCompanion {
        public WorkspaceAvatarThemeCompanion() {
        }

        public WorkspaceAvatarThemeCompanion(DefaultConstructorMarker marker) {
        }

        public WorkspaceAvatarThemeCompanion(int index) {
            this();
        }
    }
}
