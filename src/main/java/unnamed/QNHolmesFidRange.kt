package unnamed

/**
 * The inclusive time range, in epoch milliseconds, that one Holmes archive covers.
 */
data class QNHolmesFidRange(val start: Long, val end: Long)
