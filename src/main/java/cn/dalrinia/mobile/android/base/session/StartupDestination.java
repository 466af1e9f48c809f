/*
 * Names three places startup can lead, waiting, login or home, with getEntries returning the same
 * cached list on every call.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** Defines where the app goes after startup. */
public enum StartupDestination {
    WAITING,
    LOGIN,
    HOME;

    private static final EnumEntries<StartupDestination> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<StartupDestination> getEntries() {
        return ENTRIES;
    }
}
