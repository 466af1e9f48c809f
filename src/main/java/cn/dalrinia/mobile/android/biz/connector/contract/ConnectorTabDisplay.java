/*
 * Lists the three tabs of the connector home page (market, enterprise and installed) in the order
 * getEntries returns them.
 */
package cn.dalrinia.mobile.android.biz.connector.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Connector 主页 tab 领域展示态。
 */
public enum ConnectorTabDisplay {
    MARKET,
    ENTERPRISE,
    INSTALLED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorTabDisplay> getEntries() {
        return entries;
    }
}
