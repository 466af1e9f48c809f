/*
 * Two-valued switch for opening the artifact directory; getEntries returns a Kotlin EnumEntries
 * list built once from values().
 */
package cn.dalrinia.mobile.android.biz.artifacts.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Artifact 目录是否允许被用户显式打开。
 */
public enum ArtifactDirectoryAvailability {
    ENABLED,
    DISABLED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ArtifactDirectoryAvailability> getEntries() {
        return $ENTRIES;
    }
}
