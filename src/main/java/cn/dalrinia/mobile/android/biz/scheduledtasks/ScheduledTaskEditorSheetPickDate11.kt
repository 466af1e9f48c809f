/*
 * Replaces the date part of a one-time schedule's datetime and keeps its time; other schedule
 * kinds give null.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.Schedule
import java.util.Locale

internal class ScheduledTaskEditorSheetPickDate11(
    private val year: Int,
    private val month: Int,
    private val day: Int,
) : (Schedule) -> Schedule? {
    override fun invoke(schedule: Schedule): Schedule? =
        (schedule as? Schedule.Once)?.let {
            // month is zero-based, so year 2024, month 0, day 5 gives 2024-01-05.
            val date = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, day)
            Schedule.Once(date + "T" + it.localDatetime.substringAfter("T"))
        }
}
