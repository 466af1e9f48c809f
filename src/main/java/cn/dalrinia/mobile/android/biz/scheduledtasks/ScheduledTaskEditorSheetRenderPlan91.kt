/*
 * Passes the picked day of the month to the sheet's rule update for this draft's task, as the
 * "month_day" field.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import unnamed.ScheduledTaskDraft

internal class ScheduledTaskEditorSheetRenderPlan91(
    private val sheet: ScheduledTaskEditorSheet,
    private val draft: ScheduledTaskDraft,
) : (Int) -> Unit {
    override fun invoke(day: Int) {
        sheet.updateRuleField(draft.taskId, "month_day", ScheduledTaskEditorSheetRenderPlan911(day))
    }
}
