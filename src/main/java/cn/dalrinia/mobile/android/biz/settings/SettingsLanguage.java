/*
 * Two language choices, ZH_CN and EN_US. getEntries returns them in declaration order from a list
 * created once when the class loads.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SettingsLanguage {
    ZH_CN,
    EN_US;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SettingsLanguage> getEntries() {
        return $ENTRIES;
    }
}
