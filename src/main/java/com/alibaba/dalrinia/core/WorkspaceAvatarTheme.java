package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

public enum WorkspaceAvatarTheme {
    /**
     * PERSONAL is ordinal 0, so each PRESETnn constant has an ordinal equal to its number:
     * PRESET01 is 1 and PRESET08 is 8.
     */
    PERSONAL, PRESET01, PRESET02, PRESET03, PRESET04, PRESET05, PRESET06, PRESET07, PRESET08;

    @NonNull3
    public static final WorkspaceAvatarThemeCompanion Companion = new WorkspaceAvatarThemeCompanion(0);
    private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static hz3<WorkspaceAvatarTheme> getEntries() {
        return $ENTRIES;
    }

    public static final class WorkspaceAvatarThemeCompanion {
        public WorkspaceAvatarThemeCompanion() {
        }

        public WorkspaceAvatarThemeCompanion(jr2 marker) {
        }

        public WorkspaceAvatarThemeCompanion(int index) {
            this();
        }
    }
}
