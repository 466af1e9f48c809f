/*
 * ChatArtifactViewEntry holds two constants, ARTIFACT_LIST and CHAT_FLOW, plus a cached list of
 * both for callers that iterate over them.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatArtifactViewEntry {
    ARTIFACT_LIST,
    CHAT_FLOW;

    @NonNull
    public static final ChatArtifactViewEntry.Companion Companion = new ChatArtifactViewEntry.Companion(0);
    /**
     * Created once during class loading; every getEntries call hands back this one read-only
     * instance rather than a new copy.
     */
    private static final EnumEntries<ChatArtifactViewEntry> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatArtifactViewEntry> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
