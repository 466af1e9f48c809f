/*
 * Declares two constants that each carry an optional text zoom percentage: FOLLOW_SYSTEM holds
 * null and FIXED_DESIGN holds 100. getTextZoomPercent returns that value.
 */
package cn.dalrinia.mobile.android.base.web;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;
import android.annotation.Nullable;

public enum QWWebTextScale {
    FOLLOW_SYSTEM(null),
    FIXED_DESIGN(100);

    @Nullable
    private final Integer textZoomPercent;

    @NonNull
    public static EnumEntries<QWWebTextScale> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    QWWebTextScale(Integer num) {
        this.textZoomPercent = num;
    }

    /**
     * Returns null for FOLLOW_SYSTEM, so callers must handle the absent case.
     */
    @Nullable
    public final Integer getTextZoomPercent() {
        return this.textZoomPercent;
    }
}
