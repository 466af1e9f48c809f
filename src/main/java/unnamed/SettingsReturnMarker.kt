package unnamed

import android.content.Context

/**
 * The persisted half of "reopen settings on return": HomeFragment marks it when the user leaves
 * the app from the visible settings sheet, reads it on resume (the in-memory flag is lost when the
 * activity is recreated meanwhile) and clears it once the sheet is open again.
 */
object SettingsReturnMarker {
    private const val PREFERENCES = "settings_return_marker"
    private const val KEY = "pending"

    fun mark(context: Context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY, true).apply()
    }

    fun isMarked(context: Context): Boolean =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY, false)

    fun clear(context: Context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(KEY).apply()
    }
}
