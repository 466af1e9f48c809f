/*
 * Lists three window width classes, and getEntries returns an EnumEntries list built once from
 * values().
 */
package cn.dalrinia.mobile.android.base.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * 窗口宽度类型。
 */
public enum QWWidthClass {
    COMPACT, MEDIUM, EXPANDED;

    @NonNull
    public static EnumEntries<QWWidthClass> getEntries() {
        return entries;
    }

    private static final EnumEntries<QWWidthClass> entries = EnumEntriesKt.enumEntries(values());
}
