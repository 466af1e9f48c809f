/*
 * Four permission kinds (microphone, camera, location and push) as an enum; getEntries returns the
 * constants in declaration order.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SettingsAnalyticsPermission {
    MICROPHONE,
    CAMERA,
    LOCATION,
    PUSH;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SettingsAnalyticsPermission> getEntries() {
        return $ENTRIES;
    }
}
