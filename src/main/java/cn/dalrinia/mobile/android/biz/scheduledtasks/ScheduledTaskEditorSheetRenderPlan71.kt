/*
 * Sends the chosen weekdays to the sheet's rule update for this draft's task, under the "weekdays"
 * field, through a transform that applies only to weekly schedules.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import unnamed.ScheduledTaskDraft

internal class ScheduledTaskEditorSheetRenderPlan71(
    private val sheet: ScheduledTaskEditorSheet,
    private val draft: ScheduledTaskDraft,
) : (Set<UInt>) -> Unit {
    override fun invoke(chosen: Set<UInt>) {
        sheet.updateRuleField(draft.taskId, "weekdays", ScheduledTaskEditorSheetRenderPlan711(chosen))
    }
}
