/*
 * Two destinations, SUBSCRIPTION and BILLING. getEntries hands out one shared list of both, in
 * declaration order, built when the enum initializes.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SettingsManagementDestination {
    SUBSCRIPTION,
    BILLING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SettingsManagementDestination> getEntries() {
        return $ENTRIES;
    }
}
