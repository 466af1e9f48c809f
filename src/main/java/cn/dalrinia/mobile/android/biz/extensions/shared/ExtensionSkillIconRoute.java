/*
 * Lists the two icon rendering routes, SVG and BITMAP; getEntries returns them as a read-only list
 * in declaration order.
 */
package cn.dalrinia.mobile.android.biz.extensions.shared;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ExtensionSkillIconRoute {
    SVG,
    BITMAP;

    @NonNull
    public static EnumEntries<ExtensionSkillIconRoute> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
