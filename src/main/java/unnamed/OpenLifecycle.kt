package unnamed

/**
 * One file open of CachedExternalFileOpener: it ends once, either with its deferred action
 * (defer) or by close(); either way the release actions run and then the finish action.
 */
class OpenLifecycle(private val onFinished: () -> Unit) : AutoCloseable {
    private val releaseActions = mutableListOf<() -> Unit>()

    var isActive: Boolean = true
        private set

    /** Registers work to undo when the open ends; runs it at once if it has already ended. */
    fun onRelease(action: () -> Unit) {
        if (isActive) releaseActions.add(action) else action()
    }

    /** Ends the open with action, which runs only while the open is still active. */
    fun defer(action: () -> Unit) {
        if (!isActive) return
        try {
            action()
        } finally {
            finish()
        }
    }

    override fun close() {
        if (isActive) finish()
    }

    private fun finish() {
        isActive = false
        val actions = releaseActions.toList()
        releaseActions.clear()
        actions.forEach { it() }
        onFinished()
    }
}
