package unnamed

/** Receives each change of the signed-in account that the core reports to analytics. */
interface AnalyticsAccountReporter {
    fun update(snapshot: AnalyticsAccountSnapshot)
}
