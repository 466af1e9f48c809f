/*
 * Ties UI work and resources to a lifetime that ends on close or as soon as the visibility check
 * fails. deliver hands a render to the dispatcher and checks the lifetime again when it actually
 * runs, register gathers closeables for close to release, and any exception from a close goes to
 * errorHandler instead of being thrown.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class RemoteWebsitePermissionLifetime(
    private val dispatcher: ((() -> Unit) -> Unit),
    private val visibilityCheck: () -> Boolean,
    private val errorHandler: () -> Unit = {},
) : AutoCloseable {
    private var closed = false
    private val closeables = mutableListOf<AutoCloseable>()

    // Read fresh each time, so it turns false without close being called once visibilityCheck
    // returns false.
    val isActive: Boolean
        get() = !closed && visibilityCheck()

    // The render is only run if the lifetime is still active when the dispatcher runs it.
    fun deliver(render: () -> Unit) =
        dispatcher {
            if (isActive) {
                render()
            }
        }

    fun register(closeable: AutoCloseable) {
        // A closeable registered after close is released at once rather than kept in a list that
        // will not be closed again.
        if (closed) {
            closeSafely(closeable)
            return
        }
        closeables.add(closeable)
    }

    override fun close() {
        if (closed) return
        closed = true
        // The list is copied and cleared before closing, so the loop walks a snapshot; closeSafely
        // catches each failure, so one failing closeable does not stop the rest.
        closeables.toList().also { closeables.clear() }.forEach(::closeSafely)
    }

    private fun closeSafely(closeable: AutoCloseable) {
        try {
            closeable.close()
        } catch (_: Exception) {
            errorHandler()
        }
    }
}
