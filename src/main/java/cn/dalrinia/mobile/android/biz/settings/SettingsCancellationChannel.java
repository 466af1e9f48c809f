/*
 * Two channels, SMS and email, as an enum; getEntries returns both constants in declaration order.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SettingsCancellationChannel {
    SMS,
    EMAIL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SettingsCancellationChannel> getEntries() {
        return $ENTRIES;
    }
}
