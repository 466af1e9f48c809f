/*
 * Lists three ways a login host can leave, with getEntries returning one list built at class load
 * in declaration order.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** Describes how a login host departed. */
public enum LoginHostDeparture {
    DETACHED,
    TASK_FINISHED,
    COMPLETED;

    private static final EnumEntries<LoginHostDeparture> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<LoginHostDeparture> getEntries() {
        return ENTRIES;
    }
}
