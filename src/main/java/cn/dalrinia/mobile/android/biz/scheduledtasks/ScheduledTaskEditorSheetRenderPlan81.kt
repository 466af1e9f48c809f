/*
 * Keeps a weekly schedule's weekdays and sets its hour and minute; any non-weekly schedule maps to
 * null.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.Schedule

internal class ScheduledTaskEditorSheetRenderPlan81(
    private val h: Int,
    private val m: Int,
) : (Schedule) -> Schedule? {
    override fun invoke(schedule: Schedule): Schedule? = (schedule as? Schedule.Weekly)?.let { Schedule.Weekly(it.weekdays, h, m) }
}
