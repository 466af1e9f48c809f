package unnamed

/** Creates the expert suite owner of the current session, reporting its updates to the listener. */
fun interface ExpertSuiteOwnerFactory {

    fun create(listener: EventListener): ExpertSuiteOwner
}
