/*
 * Declares two constants, THUMBNAIL and FULL, with no data, plus the usual cached entries list and
 * empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SvgPreviewPurpose {
    THUMBNAIL,
    FULL;

    /**
     * Computed once during class initialisation, so getEntries returns the same list in
     * declaration order on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final SvgPreviewPurposeCompanion Companion = new SvgPreviewPurposeCompanion(0);

    @NonNull
    public static EnumEntries<SvgPreviewPurpose> getEntries() {
        return $ENTRIES;
    }

    public static final class SvgPreviewPurposeCompanion {
        public SvgPreviewPurposeCompanion() {
        }

        public SvgPreviewPurposeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public SvgPreviewPurposeCompanion(int i) {
        }
    }
}
