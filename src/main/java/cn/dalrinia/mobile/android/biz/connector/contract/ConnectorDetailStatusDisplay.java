/*
 * Gives the four values the detail status line can show, ordered from not installed through
 * disabled and not connected to enabled.
 */
package cn.dalrinia.mobile.android.biz.connector.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Detail 状态行的展示态。
 */
public enum ConnectorDetailStatusDisplay {
    NOT_INSTALLED,
    DISABLED,
    NOT_CONNECTED,
    ENABLED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorDetailStatusDisplay> getEntries() {
        return entries;
    }
}
