package unnamed

/**
 * The desktop remote home's date range: today's and yesterday's local midnight and the day buckets of the listed
 * tasks (biz/remotetask RemoteHomeDisplay.buildDateRange builds it; SessionService.createTask takes it). On the wire
 * (core FileRecordConverter): two 8-byte longs, then the calendar day list.
 */
data class SessionArgs(
    @JvmField val todayStartMillis: Long,
    @JvmField val yesterdayStartMillis: Long,
    @JvmField val dayBuckets: List<DayBucket>,
)
