/*
 * Replaces a weekly schedule's weekdays with the chosen set, in the set's iteration order, and
 * keeps its time; other kinds give null.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.Schedule

internal class ScheduledTaskEditorSheetRenderPlan711(
    private val chosen: Set<UInt>,
) : (Schedule) -> Schedule? {
    override fun invoke(schedule: Schedule): Schedule? = (schedule as? Schedule.Weekly)?.let { Schedule.Weekly(chosen.toList(), it.hour, it.minute) }
}
