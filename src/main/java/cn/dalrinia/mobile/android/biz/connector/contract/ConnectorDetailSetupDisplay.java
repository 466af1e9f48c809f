/*
 * Describes the setup phase of a connector detail: ready, needing authorization, after a failed
 * authorization, or still needing configuration.
 */
package cn.dalrinia.mobile.android.biz.connector.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Detail setup 阶段的展示态。
 */
public enum ConnectorDetailSetupDisplay {
    READY,
    AUTHORIZATION_REQUIRED,
    AUTHORIZATION_FAILED,
    CONFIGURATION_REQUIRED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorDetailSetupDisplay> getEntries() {
        return entries;
    }
}
