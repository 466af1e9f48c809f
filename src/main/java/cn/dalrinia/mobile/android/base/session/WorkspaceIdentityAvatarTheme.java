/*
 * Defines nine avatar themes, PERSONAL plus eight numbered presets, PRESET_01 through PRESET_08.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** Avatar theme of a workspace identity. */
public enum WorkspaceIdentityAvatarTheme {
    PERSONAL,
    PRESET_01,
    PRESET_02,
    PRESET_03,
    PRESET_04,
    PRESET_05,
    PRESET_06,
    PRESET_07,
    PRESET_08;

    /**
     * Created once at class load; getEntries returns this list in declaration order.
     */
    private static final EnumEntries<WorkspaceIdentityAvatarTheme> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<WorkspaceIdentityAvatarTheme> getEntries() {
        return ENTRIES;
    }
}
