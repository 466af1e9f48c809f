/*
 * Pure helpers: only the AllRecordings singleton maps to ALL_RECORDINGS, and the bottom margin
 * adds i2 to i only when z is set.
 */
package com.obtaren.qwnote.saas.home;

import android.annotation.NonNull;

public final class MinutesHomeFragmentKt {
    @NonNull
    public static final MinutesHomeListScope getListScope(@NonNull MinutesHomeListSelection minutesHomeListSelection) {
        minutesHomeListSelection.getClass();
        return minutesHomeListSelection == MinutesHomeListSelection.AllRecordings.INSTANCE ? MinutesHomeListScope.ALL_RECORDINGS : MinutesHomeListScope.FILTERED;
    }

    /**
     * Negative i2 counts as zero, e.g. (16, -8, true) gives 16, (16, 24, true) gives 40, (16, 24,
     * false) gives 16.
     */
    public static final int resolveMinutesHomeBottomActionsMargin(int i, int i2, boolean z) {
        if (z) {
            i2 = i2 < 0 ? 0 : i2;
        } else {
            i2 = 0;
        }
        return i + i2;
    }
}
