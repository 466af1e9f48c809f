/*
 * Lists the three kinds of authorization a connector can show (OAuth, API key or none) as a fixed,
 * ordered set.
 */
package cn.dalrinia.mobile.android.biz.connector.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConnectorAuthKindDisplay {
    OAUTH,
    API_KEY,
    NONE;

    /**
     * Built once from values() when the class loads, so getEntries returns the constants in
     * declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorAuthKindDisplay> getEntries() {
        return entries;
    }
}
