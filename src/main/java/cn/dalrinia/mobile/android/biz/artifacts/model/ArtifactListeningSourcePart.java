package cn.dalrinia.mobile.android.biz.artifacts.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.EnumEntryList;

/**
 * Artifact Listening 的来源分部。
 */
public enum ArtifactListeningSourcePart {
    TRANSCRIPT,
    SUMMARY;

    /**
     * Built once from values(). getEntries returns this shared list.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesKt.b(values());

    public static EnumEntryList<ArtifactListeningSourcePart> getEntries() {
        return $ENTRIES;
    }
}
