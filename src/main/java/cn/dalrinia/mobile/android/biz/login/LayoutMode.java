/*
 * A package-private set of three layout modes, one compact and two wide ones split by orientation;
 * getEntries returns them in declaration order.
 */
package cn.dalrinia.mobile.android.biz.login;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

enum LayoutMode {
    COMPACT,
    WIDE_LANDSCAPE,
    WIDE_PORTRAIT;

    private static final EnumEntries<LayoutMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<LayoutMode> getEntries() {
        return $ENTRIES;
    }
}
