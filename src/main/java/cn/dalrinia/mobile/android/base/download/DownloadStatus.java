/*
 * Lists the five states of a download, from queued and running to completed, failed or cancelled;
 * getEntries returns them in declaration order.
 */
package cn.dalrinia.mobile.android.base.download;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/** Discrete download lifecycle states. */
public enum DownloadStatus {
    QUEUED,
    RUNNING,
    COMPLETED,
    FAILED,
    CANCELLED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<DownloadStatus> getEntries() {
        return $ENTRIES;
    }
}
