/*
 * Five size tiers listed from BYTES up to TERABYTES, with a shared read-only list of them in
 * declaration order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatArtifactSizeTier {
    BYTES,
    KILOBYTES,
    MEGABYTES,
    GIGABYTES,
    TERABYTES;

    @NonNull
    public static final ChatArtifactSizeTier.Companion Companion = new ChatArtifactSizeTier.Companion(0);
    /**
     * Declaration order sets the ordinals, so BYTES is 0 and TERABYTES is 4; inserting a tier in
     * the middle shifts every later ordinal and list index.
     */
    private static final EnumEntries<ChatArtifactSizeTier> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatArtifactSizeTier> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
