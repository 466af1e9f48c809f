/*
 * Sets a monthly schedule's day and keeps its hour and minute; other schedule kinds map to null.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.Schedule

internal class ScheduledTaskEditorSheetRenderPlan911(
    private val day: Int,
) : (Schedule) -> Schedule? {
    override fun invoke(schedule: Schedule): Schedule? = (schedule as? Schedule.Monthly)?.let { Schedule.Monthly(day, it.hour, it.minute) }
}
