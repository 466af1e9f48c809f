package cn.dalrinia.mobile.android.biz.remotetask.adapter

import com.alibaba.dalrinia.core.DateValue
import unnamed.DayBucket
import unnamed.DesktopRemoteHomeSnapshot
import unnamed.DesktopRemoteSessionRef
import unnamed.SessionArgs
import java.util.Calendar

/**
 * 把主页与搜索结果中的时间戳按本地时区归并为逐日分桶，并给出今天和昨天的零点。
 */
internal fun buildDateRange(snapshot: DesktopRemoteHomeSnapshot): SessionArgs {
    val today = startOfDay(System.currentTimeMillis())
    // Subtracting a calendar day rather than 24 hours keeps this on local midnight across
    // daylight-saving shifts.
    val yesterday = (today.clone() as Calendar).apply { add(Calendar.DATE, -1) }
    // Items without a timestamp are dropped; timestamps on the same local day collapse into one
    // bucket, in first-seen order.
    val buckets = (snapshot.home.items + snapshot.search.items)
        .mapNotNull { it.timestampMillis }
        .distinct()
        .map { millis ->
            val day = startOfDay(millis)
            // Next local midnight by calendar arithmetic, so a daylight-saving day spans 23 or 25
            // hours, not a fixed 24.
            val end = (day.clone() as Calendar).apply { add(Calendar.DATE, 1) }
            // Calendar months are zero-based, hence the +1 below: January gives 1.
            DayBucket(
                startMillis = day.timeInMillis,
                endMillis = end.timeInMillis,
                year = day.get(Calendar.YEAR),
                month = day.get(Calendar.MONTH) + 1,
                day = day.get(Calendar.DAY_OF_MONTH),
            )
        }
        .distinctBy { it.startMillis }
    return SessionArgs(
        todayStartMillis = today.timeInMillis,
        yesterdayStartMillis = yesterday.timeInMillis,
        dayBuckets = buckets,
    )
}

private fun startOfDay(millis: Long): Calendar = Calendar.getInstance().apply {
    timeInMillis = millis
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * 为日期分组生成稳定的 section id。
 */
internal fun DateValue.describeSection(): String = when (this) {
    is DateValue.Date -> "date-$year-$month-$day"
    is DateValue.Interval -> "yesterday"
    DateValue.Timestamp -> "today"
    is DateValue.Time -> "pinned"
    is DateValue.Duration -> "unknown"
}

// 每段带长度前缀，拼接后不会产生歧义。
internal fun remoteRowKey(ref: DesktopRemoteSessionRef): String = listOf(ref.target.value, ref.sessionId, ref.eventStreamId)
    .joinToString("") { value -> "${value.length}:$value" }
