package cn.dalrinia.mobile.android.base.download;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNull3;

/** Discrete download lifecycle states. */
public enum DownloadStatus {
    QUEUED,
    RUNNING,
    /**
     * Only COMPLETED and CANCELLED count as finished in InMemoryDownloadTaskRecords.active().
     */
    COMPLETED,
    FAILED,
    CANCELLED;

    private static final EnumEntryList $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static EnumEntryList<DownloadStatus> getEntries() {
        return $ENTRIES;
    }
}
