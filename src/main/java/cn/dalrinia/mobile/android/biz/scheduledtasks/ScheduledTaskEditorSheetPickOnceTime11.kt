/*
 * Replaces the time part of a one-time schedule's datetime with the picked hour and minute; other
 * kinds give null.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.Schedule
import java.util.Locale

internal class ScheduledTaskEditorSheetPickOnceTime11(
    private val h: Int,
    private val m: Int,
) : (Schedule) -> Schedule? {
    override fun invoke(schedule: Schedule): Schedule? =
        (schedule as? Schedule.Once)?.let {
            // Seconds are always zero: h 9 and m 5 give 09:05:00.
            val time = String.format(Locale.ROOT, "%02d:%02d:00", h, m)
            Schedule.Once(it.localDatetime.substringBefore("T") + "T" + time)
        }
}
