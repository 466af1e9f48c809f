package cn.dalrinia.mobile.android.biz.artifacts.contract;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;

/**
 * Artifact 目录是否允许被用户显式打开。
 */
public enum ArtifactDirectoryAvailability {
    ENABLED,
    DISABLED;

    /**
     * Built once from values(). getEntries returns this shared list.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesKt.b(values());

    public static EnumEntryList<ArtifactDirectoryAvailability> getEntries() {
        return $ENTRIES;
    }
}
