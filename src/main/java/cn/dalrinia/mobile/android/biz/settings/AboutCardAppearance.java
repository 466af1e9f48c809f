/*
 * Two constants, DARK and LIGHT. getEntries returns them as a Kotlin EnumEntries list, built once
 * from values() in declaration order.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AboutCardAppearance {
    DARK,
    LIGHT;

    private static final EnumEntries<AboutCardAppearance> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<AboutCardAppearance> getEntries() {
        return $ENTRIES;
    }
}
