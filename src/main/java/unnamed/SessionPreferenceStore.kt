package unnamed

import cn.dalrinia.mobile.android.base.session.SessionCipherCorrupt
import com.alibaba.dalrinia.core.SessionStorageFailure

/**
 * The key-value file the session is stored in: every entry read at once, replacements and
 * removals written in one commit.
 */
interface SessionPreferenceStore {
    /** True when the last read found values still to be rewritten in the current form. */
    fun isMigrationPending(): Boolean = false

    @Throws(SessionCipherCorrupt::class)
    fun readAll(): Map<String, Any?>

    /** True when the write was committed. */
    @Throws(SessionStorageFailure::class)
    fun writeAll(values: Map<String, Any>, removals: Set<String>): Boolean
}
