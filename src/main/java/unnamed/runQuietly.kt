@file:JvmName("RunQuietlyKt")

package unnamed

/**
 * Runs [block] and drops any exception it throws: the single-step form of [releaseAll], for teardown
 * steps that must not stop the ones after them (the remote task detail's bridge close). The remote task
 * lifecycle also calls it closeSuppressed (import alias).
 */
fun runQuietly(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        // Teardown goes on; the step is given up either way.
    }
}
