/*
 * Three constants, LOADED, LOAD_FAILED and RENDERER_EXITED. getEntries returns them in declaration
 * order as a Kotlin EnumEntries list built once.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum CustomerServicePageEvent {
    LOADED,
    LOAD_FAILED,
    RENDERER_EXITED;

    private static final EnumEntries<CustomerServicePageEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<CustomerServicePageEvent> getEntries() {
        return $ENTRIES;
    }
}
