/*
 * Gives the action a connector row on the home list can offer: install, enable or disable.
 */
package cn.dalrinia.mobile.android.biz.connector.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Connector 首页行动作展示态。
 */
public enum ConnectorRowActionDisplay {
    INSTALL,
    ENABLE,
    DISABLE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorRowActionDisplay> getEntries() {
        return entries;
    }
}
