/*
 * ChatArtifactSaveTarget names two choices, GALLERY and FILES, and exposes them as a list built
 * once when the enum is loaded.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatArtifactSaveTarget {
    GALLERY,
    FILES;

    @NonNull
    public static final ChatArtifactSaveTarget.Companion Companion = new ChatArtifactSaveTarget.Companion(0);
    /**
     * Built from values() after the constants exist, so getEntries returns this same read-only
     * list, with GALLERY at index 0.
     */
    private static final EnumEntries<ChatArtifactSaveTarget> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatArtifactSaveTarget> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
