/*
 * Three appearance values (light, dark and system) as an enum; getEntries returns the constants in
 * declaration order.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SettingsAnalyticsAppearance {
    LIGHT,
    DARK,
    SYSTEM;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SettingsAnalyticsAppearance> getEntries() {
        return $ENTRIES;
    }
}
