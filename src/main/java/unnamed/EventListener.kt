package unnamed

/** Receives the expert suite's updates: a new detail snapshot, or a new home snapshot. */
interface EventListener {

    fun onSuccess(detail: ExpertSuiteDetailSnapshot)

    fun onFailure(home: ExpertSuiteHomeSnapshot)
}
