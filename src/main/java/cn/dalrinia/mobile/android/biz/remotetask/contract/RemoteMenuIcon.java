/*
 * Defines eight menu icon constants, starting with none. getEntries returns the shared EnumEntries
 * list, built once from values() in declaration order.
 */
package cn.dalrinia.mobile.android.biz.remotetask.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum RemoteMenuIcon {
    none,
    pin,
    unpin,
    rename,
    archive,
    delete,
    artifacts,
    files;

    private static final EnumEntries<RemoteMenuIcon> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<RemoteMenuIcon> getEntries() {
        return $ENTRIES;
    }
}
