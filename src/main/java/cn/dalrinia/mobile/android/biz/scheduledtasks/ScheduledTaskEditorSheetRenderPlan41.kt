/*
 * Replaces a daily schedule with one at the given hour and minute; any non-daily schedule yields
 * null.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.Schedule

internal class ScheduledTaskEditorSheetRenderPlan41(
    private val h: Int,
    private val m: Int,
) : (Schedule) -> Schedule? {
    override fun invoke(schedule: Schedule): Schedule? = if (schedule is Schedule.Daily) Schedule.Daily(h, m) else null
}
