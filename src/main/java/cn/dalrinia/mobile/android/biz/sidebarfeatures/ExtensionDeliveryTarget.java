/*
 * Declares two constants, HOME_NEW_TASK and SCHEDULED_TASK, and getEntries returns them as an
 * EnumEntries list built once from values().
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

public enum ExtensionDeliveryTarget {
    HOME_NEW_TASK,
    SCHEDULED_TASK;

    private static final EnumEntries<ExtensionDeliveryTarget> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ExtensionDeliveryTarget> getEntries() {
        return $ENTRIES;
    }
}
