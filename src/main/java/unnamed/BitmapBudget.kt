package unnamed

/**
 * The memory budget of decoded page bitmaps: reservations are taken from maxBytes and given back
 * when closed. A reservation larger than what is free is refused (null).
 */
class BitmapBudget(val maxBytes: Long) {

    private var reservedBytes = 0L

    @Synchronized
    fun availableBytes(): Long = maxBytes - reservedBytes

    /** Reserves the bytes, or returns null when they are not free; closing gives them back once. */
    @Synchronized
    fun reserve(bytes: Long): AutoCloseable? {
        if (bytes < 0 || bytes > maxBytes - reservedBytes) {
            return null
        }
        reservedBytes += bytes
        return Reservation(bytes)
    }

    @Synchronized
    private fun release(bytes: Long) {
        reservedBytes -= bytes
    }

    private inner class Reservation(private val bytes: Long) : AutoCloseable {
        private var closed = false

        override fun close() {
            synchronized(this@BitmapBudget) {
                if (closed) return
                closed = true
                release(bytes)
            }
        }
    }
}
