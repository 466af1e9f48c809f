/*
 * Phases the artifact directory state can take; getEntries returns a Kotlin EnumEntries list built
 * once from values() and shared by every call.
 */
package cn.dalrinia.mobile.android.biz.artifacts.state;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ArtifactDirectoryPhase {
    UNAVAILABLE,
    LOADING,
    CONTENT,
    EMPTY,
    FAILED,
    UNSUPPORTED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ArtifactDirectoryPhase> getEntries() {
        return $ENTRIES;
    }
}
