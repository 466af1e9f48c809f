/*
 * Three permission statuses (granted, not granted or unavailable) as an enum; getEntries lists
 * them in declaration order.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SettingsAnalyticsPermissionStatus {
    GRANTED,
    NOT_GRANTED,
    UNAVAILABLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SettingsAnalyticsPermissionStatus> getEntries() {
        return $ENTRIES;
    }
}
