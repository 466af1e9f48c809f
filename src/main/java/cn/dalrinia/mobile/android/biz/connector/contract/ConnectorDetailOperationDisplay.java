/*
 * Tells which detail operation is in progress: IDLE when there is none, otherwise enabling,
 * disabling or resetting.
 */
package cn.dalrinia.mobile.android.biz.connector.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Detail operation 的展示态。
 */
public enum ConnectorDetailOperationDisplay {
    IDLE,
    ENABLING,
    DISABLING,
    RESETTING;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorDetailOperationDisplay> getEntries() {
        return entries;
    }
}
