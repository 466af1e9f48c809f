/*
 * Declares four fixed constants and exposes them in declaration order through getEntries, a
 * read-only Kotlin EnumEntries list built once from values() when the class loads.
 */
package cn.dalrinia.mobile.android.base.designsystem.theme;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum QWUserAvatarTheme {
    BLUE,
    GREEN,
    ORANGE,
    MAGENTA;

    @NonNull
    public static EnumEntries<QWUserAvatarTheme> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
