/*
 * Five task badge constants, beginning with none. getEntries exposes one EnumEntries list, created
 * from values() when the enum initializes.
 */
package cn.dalrinia.mobile.android.biz.remotetask.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum RemoteTaskBadge {
    none,
    unread,
    running,
    waitingReply,
    failed;

    private static final EnumEntries<RemoteTaskBadge> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<RemoteTaskBadge> getEntries() {
        return $ENTRIES;
    }
}
