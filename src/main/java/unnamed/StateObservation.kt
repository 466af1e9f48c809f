package unnamed

/** A subscription to a connector session's state changes (ConnectorService.state); cancel ends it. */
interface StateObservation {
    fun cancel()
}
