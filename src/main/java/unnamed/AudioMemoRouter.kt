package unnamed

/**
 * Hands the text of an audio memo to the screen that takes it. A screen installs its receiver
 * while it is shown and clears it when it goes; a memo dispatched while no receiver is installed
 * waits for the next one, which gets it on install.
 */
object AudioMemoRouter {
    @Volatile
    var receiver: ((String) -> Unit)? = null

    private var pending: String? = null

    private val backlog = ArrayDeque<String>()

    @Synchronized
    fun install(receiver: (String) -> Unit) {
        this.receiver = receiver
        val waiting = pending ?: return
        pending = null
        // Taken whole first: a receiver may dispatch again (the note home hands memos on).
        val later = backlog.toList()
        backlog.clear()
        receiver(waiting)
        later.forEach(receiver)
    }

    @Synchronized
    fun dispatch(route: String) {
        val current = receiver
        if (current == null) {
            if (pending == null) pending = route else backlog.addLast(route)
        } else {
            current(route)
        }
    }
}
