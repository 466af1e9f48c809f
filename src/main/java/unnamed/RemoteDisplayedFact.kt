package unnamed

/**
 * The one remote task a page reports as displayed: set(taskId) enters the new task (leaving the previous one first),
 * set(null) leaves it. Entering the same task again does nothing.
 */
class RemoteDisplayedFact(
    private val enter: (String) -> Unit,
    private val leave: (String) -> Unit,
) {
    private var current: String? = null

    fun set(taskId: String?) {
        if (taskId == current) return
        val previous = current
        current = null
        if (previous != null) leave(previous)
        if (taskId != null) {
            enter(taskId)
            current = taskId
        }
    }
}
