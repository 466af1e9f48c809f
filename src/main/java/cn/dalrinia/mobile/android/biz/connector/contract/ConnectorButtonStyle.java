/*
 * Names the four visual styles a connector button can take (filled gray, outlined, black or white)
 * in fixed order.
 */
package cn.dalrinia.mobile.android.biz.connector.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConnectorButtonStyle {
    FILLED_GRAY,
    OUTLINED,
    BLACK,
    WHITE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorButtonStyle> getEntries() {
        return entries;
    }
}
