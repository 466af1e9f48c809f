/*
 * Sets the hour and minute of a monthly schedule and keeps its day; any other schedule kind maps
 * to null.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.Schedule

internal class ScheduledTaskEditorSheetRenderPlan101(
    private val h: Int,
    private val m: Int,
) : (Schedule) -> Schedule? {
    override fun invoke(schedule: Schedule): Schedule? = (schedule as? Schedule.Monthly)?.let { Schedule.Monthly(it.day, h, m) }
}
