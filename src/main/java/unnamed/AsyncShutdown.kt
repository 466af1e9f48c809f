package unnamed

/** A native subscription shut down by suspending until the core has released it. */
interface AsyncShutdown {
    suspend fun shutdown()
}
