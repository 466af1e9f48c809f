package cn.dalrinia.mobile.android.biz.connector.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import unnamed.NonNull3;

public enum ConnectorButtonStyle {
    FILLED_GRAY,
    OUTLINED,
    BLACK,
    WHITE;

    /**
     * Created once at class load; reordering constants reorders this list too.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static EnumEntries<ConnectorButtonStyle> getEntries() {
        return entries;
    }
}
