/*
 * ChatAttachmentReferenceSource has a single constant, A2_MINUTES, so its entries list holds
 * exactly one element.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatAttachmentReferenceSource {
    A2_MINUTES;

    @NonNull
    public static final ChatAttachmentReferenceSource.Companion Companion = new ChatAttachmentReferenceSource.Companion(0);
    /**
     * Wrapping values() once keeps one shared read-only list; constants added later would join it
     * in the order they are declared.
     */
    private static final EnumEntries<ChatAttachmentReferenceSource> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatAttachmentReferenceSource> getEntries() {
        return entries;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
