/*
 * Gives the connection action the detail view offers: HIDDEN when no action is shown, otherwise
 * connect or disconnect.
 */
package cn.dalrinia.mobile.android.biz.connector.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Connector 详情连接动作。
 */
public enum ConnectorConnectionActionDisplay {
    HIDDEN,
    CONNECT,
    DISCONNECT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorConnectionActionDisplay> getEntries() {
        return entries;
    }
}
