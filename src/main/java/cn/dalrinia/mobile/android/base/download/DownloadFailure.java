package cn.dalrinia.mobile.android.base.download;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;
import unnamed.NonNull3;

/** Normalized download failure categories. */
public enum DownloadFailure {
    INVALID_REQUEST,
    NETWORK,
    HTTP_STATUS,
    STORAGE,
    CANCELLED;

    /**
     * Built once from values(), so getEntries avoids the array copy that values() makes on every
     * call.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesKt.b(values());

    @NonNull3
    public static EnumEntryList<DownloadFailure> getEntries() {
        return $ENTRIES;
    }
}
