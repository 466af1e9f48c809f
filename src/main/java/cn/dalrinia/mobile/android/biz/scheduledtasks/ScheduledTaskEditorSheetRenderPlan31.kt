package cn.dalrinia.mobile.android.biz.scheduledtasks

import unnamed.ScheduledTaskDraft

// Updates the "minute" field of the draft's hourly rule.
internal class ScheduledTaskEditorSheetRenderPlan31(
    private val sheet: ScheduledTaskEditorSheet,
    private val draft: ScheduledTaskDraft,
) : (Int) -> Unit {
    override fun invoke(minute: Int) {
        // Uses the id of the draft this row was rendered for, not the sheet's current draft.
        sheet.updateRuleField(draft.taskId, "minute", ScheduledTaskEditorSheetRenderPlan311(minute))
    }
}
