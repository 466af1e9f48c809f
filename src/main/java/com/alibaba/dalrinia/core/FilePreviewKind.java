/*
 * Enumerates nine preview kinds, from PDF to AUDIO in declaration order, so TEXT has ordinal 7 and
 * AUDIO has ordinal 8. getEntries exposes these constants as an EnumEntries list in the same
 * order.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FilePreviewKind {
    PDF,
    IMAGE,
    OFFICE,
    VIDEO,
    HTML,
    MARKDOWN,
    UNSUPPORTED,
    TEXT,
    AUDIO;

    /**
     * Built once from values(), so getEntries returns the same list each time instead of copying
     * the array on every call.
     */
    private static final EnumEntries<FilePreviewKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final FilePreviewKindCompanion Companion = new FilePreviewKindCompanion(0);

    @NonNull
    public static EnumEntries<FilePreviewKind> getEntries() {
        return $ENTRIES;
    }

    public static final class FilePreviewKindCompanion {
        public FilePreviewKindCompanion() {
        }

        public FilePreviewKindCompanion(int defaultConstructorMarker) {
            this();
        }

        public FilePreviewKindCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
