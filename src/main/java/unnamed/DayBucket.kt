package unnamed

/**
 * One local calendar day of the desktop remote home's task timestamps: [startMillis] (local midnight) to
 * [endMillis] (next local midnight), with its year, month (1-12) and day of month. Built by biz/remotetask
 * RemoteHomeDisplay.buildDateRange; on the wire it is the desktop remote calendar day the core sequence converter
 * FfiConverterSequenceTypeDesktopRemoteCalendarDay carries (two 8-byte longs, three 4-byte ints: 28 bytes).
 */
data class DayBucket(
    @JvmField val startMillis: Long,
    @JvmField val endMillis: Long,
    @JvmField val year: Int,
    @JvmField val month: Int,
    @JvmField val day: Int,
)
