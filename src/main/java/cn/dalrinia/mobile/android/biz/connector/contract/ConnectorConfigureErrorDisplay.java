/*
 * Enumerates the three configure errors a connector screen can show: invalid input, a changed
 * definition or a failed save.
 */
package cn.dalrinia.mobile.android.biz.connector.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConnectorConfigureErrorDisplay {
    INVALID_INPUT,
    DEFINITION_CHANGED,
    SAVE_FAILED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorConfigureErrorDisplay> getEntries() {
        return entries;
    }
}
