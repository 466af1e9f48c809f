package cn.dalrinia.mobile.android.base.designsystem.theme;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNull3;

public enum QWUserAvatarTheme {
    BLUE,
    GREEN,
    ORANGE,
    MAGENTA;

    @NonNull3
    public static EnumEntryList<QWUserAvatarTheme> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values(), so the list follows declaration order; reordering the constants
     * reorders it.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesKt.enumEntries(values());
}
