package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.NonNull3;

public enum MediaFilePreviewPhase {
    LOADING,
    READY,
    FAILED,
    CLOSED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull3
    public static final Companion Companion = new Companion(0);

    @NonNull3
    public static EnumEntries<MediaFilePreviewPhase> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
