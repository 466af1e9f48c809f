package cn.dalrinia.mobile.android.base.designsystem.theme;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import unnamed.NonNull3;

public enum QWUserAvatarTheme {
    BLUE,
    GREEN,
    ORANGE,
    MAGENTA;

    @NonNull3
    public static EnumEntries<QWUserAvatarTheme> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values(), so the list follows declaration order; reordering the constants
     * reorders it.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
