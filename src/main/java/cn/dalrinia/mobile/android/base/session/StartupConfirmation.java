/*
 * Lists three startup confirmation states, pending, confirmed and failed, exposed through a
 * declaration-ordered list built once at class load.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** State of the startup confirmation. */
public enum StartupConfirmation {
    PENDING,
    CONFIRMED,
    FAILED;

    private static final EnumEntries<StartupConfirmation> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<StartupConfirmation> getEntries() {
        return ENTRIES;
    }
}
