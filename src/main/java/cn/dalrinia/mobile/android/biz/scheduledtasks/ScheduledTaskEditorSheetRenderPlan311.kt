/*
 * Builds an hourly schedule at the given minute when the current schedule is hourly, and otherwise
 * returns null.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.Schedule

internal class ScheduledTaskEditorSheetRenderPlan311(
    private val minute: Int,
) : (Schedule) -> Schedule? {
    override fun invoke(schedule: Schedule): Schedule? = if (schedule is Schedule.Hourly) Schedule.Hourly(minute) else null
}
