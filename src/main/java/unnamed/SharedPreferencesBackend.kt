/*
 * Reads and writes session values through a single SharedPreferences file, with each batch applied
 * as one commit.
 */
package unnamed

import android.content.SharedPreferences

/** A [SessionPreferenceStore] on one SharedPreferences file, written with commit(). */
class SharedPreferencesBackend(private val preferences: SharedPreferences) : SessionPreferenceStore {
    override fun readAll(): Map<String, Any?> = preferences.all

    override fun writeAll(values: Map<String, Any>, removals: Set<String>): Boolean {
        val editor = preferences.edit()
        // Removals are queued before puts, so if a key appears in both, the later put replaces the
        // queued removal and the new value is written.
        removals.forEach { key -> editor.remove(key) }
        // An unsupported value type throws before commit is reached, so none of that batch is
        // written. Elements of a Set that are not Strings are dropped.
        values.forEach { (key, value) ->
            when (value) {
                is String -> editor.putString(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is Set<*> -> editor.putStringSet(key, value.filterIsInstance<String>().toSet())
                else -> throw IllegalArgumentException("unsupported session value type for $key")
            }
        }
        // commit writes synchronously, and its success flag is returned unchanged.
        return editor.commit()
    }
}
