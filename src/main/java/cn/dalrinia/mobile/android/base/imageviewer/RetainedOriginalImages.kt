/*
 * Holds at most capacity key-to-file entries, each backed by a reference-counted closeable. The
 * closeable is closed only once the cache and every acquire handle have let go. getFile moves a
 * hit to the end, and put evicts from the front, so lookups keep entries alive longest. put reuses
 * the existing holder when given the same closeable or null; otherwise it releases the old one.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import java.io.File

internal class RetainedOriginalImages(
    capacity: Int,
    private val onCloseError: (Throwable) -> Unit = {},
) {
    private inner class SharedCloseable(val closeable: AutoCloseable?) {
        /**
         * The cache's own reference counts as one, and each acquire adds one.
         */
        var refCount: Int = 1
        fun release() {
            if (--refCount == 0) closeSafely(closeable)
        }
    }

    private val entries = LinkedHashMap<String, CacheEntry>()
    // A capacity below one is raised to one and reported through onCloseError.
    private val capacity = capacity.coerceAtLeast(1).also {
        if (capacity <= 0) onCloseError(IllegalArgumentException("retained image capacity adjusted to one"))
    }

    fun acquire(key: String): AutoCloseable? {
        val holder = entries[key]?.holder ?: return null
        holder.refCount++
        var closed = false
        return object : AutoCloseable {
            override fun close() {
                if (!closed) { closed = true; holder.release() }
            }
        }
    }

    fun getFile(key: String): File? {
        // Removing and reinserting moves the entry to the end of the map's order. A file that no
        // longer exists drops the entry.
        val entry = entries.remove(key) ?: return null
        if (!entry.file.isFile) { entry.holder.release(); return null }
        entries[key] = entry
        return entry.file
    }

    fun isRetained(key: String): Boolean = entries[key]?.retained == true

    fun isValid(key: String): Boolean {
        val entry = entries[key] ?: return false
        return if (entry.file.isFile) true else { remove(key); false }
    }

    fun remove(key: String) {
        entries.remove(key)?.holder?.release()
    }

    fun removeOwned(key: String, closeable: AutoCloseable?): Boolean {
        val entry = entries[key] ?: return false
        // Compares by identity, so a stale owner cannot remove a newer entry stored under the same
        // key.
        if (entry.holder.closeable !== closeable) return false
        remove(key)
        return true
    }

    fun put(key: String, closeable: AutoCloseable?, file: File, retained: Boolean = false) {
        val previous = entries.remove(key)
        // A null closeable keeps the previous holder and its count, replacing only the file and
        // the retained flag.
        val holder = if (previous != null && (closeable == null || previous.holder.closeable === closeable)) {
            previous.holder
        } else {
            previous?.holder?.release()
            SharedCloseable(closeable)
        }
        entries[key] = CacheEntry(holder, file, retained)
        while (entries.size > capacity) {
            // Evicts the oldest entry first.
            remove(entries.keys.first())
        }
    }

    fun clear() {
        for (entry in entries.values) entry.holder.release()
        entries.clear()
    }

    private fun closeSafely(closeable: AutoCloseable?) {
        if (closeable == null) return
        try { closeable.close() } catch (error: Throwable) { onCloseError(error) }
    }

    private class CacheEntry(val holder: SharedCloseable, val file: File, val retained: Boolean)
}
