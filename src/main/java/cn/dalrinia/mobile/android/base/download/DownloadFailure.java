/*
 * Lists the five categories a download failure is reported under; getEntries exposes them as a
 * fixed list in declaration order, built once from values().
 */
package cn.dalrinia.mobile.android.base.download;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/** Normalized download failure categories. */
public enum DownloadFailure {
    INVALID_REQUEST,
    NETWORK,
    HTTP_STATUS,
    STORAGE,
    CANCELLED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<DownloadFailure> getEntries() {
        return $ENTRIES;
    }
}
