/*
 * Names the three marks a connector status can show: a mascot pair, a dashed circle or a check.
 */
package cn.dalrinia.mobile.android.biz.connector.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConnectorStatusMark {
    MASCOT_PAIR,
    DASHED_CIRCLE,
    CHECK;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorStatusMark> getEntries() {
        return entries;
    }
}
