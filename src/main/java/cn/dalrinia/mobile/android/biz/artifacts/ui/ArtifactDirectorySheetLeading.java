package cn.dalrinia.mobile.android.biz.artifacts.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ArtifactDirectorySheetLeading {
    CLOSE,
    BACK;

    /**
     * Built once from values(). getEntries returns this shared list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ArtifactDirectorySheetLeading> getEntries() {
        return $ENTRIES;
    }
}
