/*
 * Which part a listening artifact came from; ArtifactDirectoryRowView maps each constant to its
 * own detail label. getEntries returns a cached EnumEntries list.
 */
package cn.dalrinia.mobile.android.biz.artifacts.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Artifact Listening 的来源分部。
 */
public enum ArtifactListeningSourcePart {
    TRANSCRIPT,
    SUMMARY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ArtifactListeningSourcePart> getEntries() {
        return $ENTRIES;
    }
}
