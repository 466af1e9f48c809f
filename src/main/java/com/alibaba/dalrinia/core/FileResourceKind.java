/*
 * Names two forms of a file resource, ORIGINAL with ordinal 0 and THUMBNAIL with ordinal 1.
 * getEntries returns them as a cached EnumEntries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FileResourceKind {
    ORIGINAL,
    THUMBNAIL;

    /**
     * Built once from values(), so repeated getEntries calls return the same list.
     */
    private static final EnumEntries<FileResourceKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final FileResourceKindCompanion Companion = new FileResourceKindCompanion(0);

    @NonNull
    public static EnumEntries<FileResourceKind> getEntries() {
        return $ENTRIES;
    }

    public static final class FileResourceKindCompanion {
        public FileResourceKindCompanion() {
        }

        public FileResourceKindCompanion(int defaultConstructorMarker) {
            this();
        }

        public FileResourceKindCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
