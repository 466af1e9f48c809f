package cn.dalrinia.mobile.android.biz.artifacts.ui;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;

public enum ArtifactDirectorySheetLeading {
    CLOSE,
    BACK;

    /**
     * Built once from values(). getEntries returns this shared list.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesKt.b(values());

    public static EnumEntryList<ArtifactDirectorySheetLeading> getEntries() {
        return $ENTRIES;
    }
}
