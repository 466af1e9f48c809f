package com.obtaren.qwnote.dinger

import android.content.Context

/** Per-key record of whether connection takeover was ignored on the current local day. */
internal class ConnectionTakeoverIgnoreState(
    private val persistence: ConnectionTakeoverIgnorePersistence,
    private val currentDayProvider: () -> Int = ConnectionTakeoverIgnoreStateKt::currentLocalDay
) {
    /**
     * Uses shared preferences and the real local day.
     */
    constructor(context: Context) : this(
        SharedPreferencesConnectionTakeoverIgnorePersistence(context)
    )

    /** Ignore takeover for [sn] for the rest of the current local day. */
    fun ignore(sn: String) {
        // Overwrites any earlier day stored for this sn.
        persistence.writeIgnoredDay(sn, currentDayProvider())
    }

    /** Whether takeover for [sn] was ignored on the current local day. */
    fun isIgnored(sn: String): Boolean {
        val ignoredDay = persistence.readIgnoredDay(sn)
        val currentDay = currentDayProvider()
        // Exact day equality means the ignore lapses at the next day rollover without deleting
        // anything.
        return ignoredDay != null && ignoredDay == currentDay
    }
}
