@file:JvmName("CloseQuietlyKt")

package unnamed

/**
 * Closes [closeable], if any, and drops any exception the close throws: for teardown paths that
 * must go on whatever one resource does.
 */
fun closeQuietly(closeable: AutoCloseable?) {
    try {
        closeable?.close()
    } catch (e: Exception) {
        // Teardown goes on; the resource is given up either way.
    }
}

/** Receiver form of [closeQuietly]. */
@JvmName("closeQuietlyReceiver")
fun AutoCloseable?.closeQuietly() = closeQuietly(this)
