package unnamed

/**
 * A remote detail page's visibility: displayed (its thread is on screen) and active (it may act). report(taskId,
 * shown) passes the displayed fact on only while the page is displayed and shown is true; update(false) hides and
 * deactivates it (close).
 */
class RemoteDisplayGate(
    private val fact: RemoteDisplayedFact,
) {
    var displayed = false
    var active = false

    fun update(value: Boolean) {
        displayed = value
        active = value
    }

    fun report(
        taskId: String,
        shown: Boolean,
    ) {
        fact.set(if (displayed && shown) taskId else null)
    }
}
