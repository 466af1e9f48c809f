/*
 * Lists the eight commands a connector detail page can issue, from install and enable through
 * connect, configure and disconnect to activate and reset, in that order.
 */
package cn.dalrinia.mobile.android.biz.connector.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Connector 详情页命令。
 */
public enum ConnectorDetailCommand {
    INSTALL,
    ENABLE,
    DISABLE,
    CONNECT,
    CONFIGURE,
    DISCONNECT,
    ACTIVATE,
    RESET;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorDetailCommand> getEntries() {
        return entries;
    }
}
