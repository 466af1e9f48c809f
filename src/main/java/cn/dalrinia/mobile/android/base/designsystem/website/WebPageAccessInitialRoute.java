/*
 * Declares two constants and exposes them in declaration order through getEntries, a read-only
 * list built once from values() at class load.
 */
package cn.dalrinia.mobile.android.base.designsystem.website;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum WebPageAccessInitialRoute {
    PERMISSION,
    PASSWORD;

    @NonNull
    public static EnumEntries<WebPageAccessInitialRoute> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
