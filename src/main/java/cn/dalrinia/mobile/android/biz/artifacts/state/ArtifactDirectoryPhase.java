package cn.dalrinia.mobile.android.biz.artifacts.state;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;

public enum ArtifactDirectoryPhase {
    UNAVAILABLE,
    LOADING,
    CONTENT,
    EMPTY,
    FAILED,
    UNSUPPORTED;

    /**
     * Built once from values(). getEntries returns this shared list.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesKt.b(values());

    public static EnumEntryList<ArtifactDirectoryPhase> getEntries() {
        return $ENTRIES;
    }
}
