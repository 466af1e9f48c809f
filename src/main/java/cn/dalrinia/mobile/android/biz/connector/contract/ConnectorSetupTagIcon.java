/*
 * Names the three icons a setup tag can use (globe, settings or warning), kept in declaration
 * order by getEntries.
 */
package cn.dalrinia.mobile.android.biz.connector.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConnectorSetupTagIcon {
    GLOBE,
    SETTINGS,
    WARNING;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorSetupTagIcon> getEntries() {
        return entries;
    }
}
