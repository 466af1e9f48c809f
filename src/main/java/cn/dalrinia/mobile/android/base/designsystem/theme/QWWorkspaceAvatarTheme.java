/*
 * Declares nine constants, PERSONAL followed by eight numbered presets, and returns them in
 * declaration order from getEntries, a list built once from values() at class load.
 */
package cn.dalrinia.mobile.android.base.designsystem.theme;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum QWWorkspaceAvatarTheme {
    PERSONAL,
    PRESET_01,
    PRESET_02,
    PRESET_03,
    PRESET_04,
    PRESET_05,
    PRESET_06,
    PRESET_07,
    PRESET_08;

    @NonNull
    public static EnumEntries<QWWorkspaceAvatarTheme> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
