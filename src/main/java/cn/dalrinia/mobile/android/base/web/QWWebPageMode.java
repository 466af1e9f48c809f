/*
 * Declares three constants, STATIC_HTTPS, INTERACTIVE_HTTPS and PUBLIC_LINK, and getEntries
 * returns them as an EnumEntries list built once in declaration order.
 */
package cn.dalrinia.mobile.android.base.web;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum QWWebPageMode {
    STATIC_HTTPS,
    INTERACTIVE_HTTPS,
    PUBLIC_LINK;

    @NonNull
    public static EnumEntries<QWWebPageMode> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
