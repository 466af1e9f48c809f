package unnamed

/**
 * One settings visit's analytics recorder, made on first use by [factory] (which may give none)
 * and closed and dropped by [clear], so the next use starts a new visit.
 */
class AnalyticsVisitSlot<T : AutoCloseable>(private val factory: () -> T?) {
    private var visit: T? = null

    val current: T?
        get() = visit ?: factory()?.also { visit = it }

    fun handle(): T? = current

    fun clear() {
        visit?.close()
        visit = null
    }
}
