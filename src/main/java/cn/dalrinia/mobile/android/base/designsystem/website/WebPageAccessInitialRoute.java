package cn.dalrinia.mobile.android.base.designsystem.website;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNull3;

/**
 * Only two routes; getEntries returns them in declaration order.
 */
public enum WebPageAccessInitialRoute {
    PERMISSION,
    PASSWORD;

    @NonNull3
    public static EnumEntryList<WebPageAccessInitialRoute> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntryList $ENTRIES = EnumEntriesKt.enumEntries(values());
}
