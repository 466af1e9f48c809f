package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ChatAction as ScheduledTaskAction2
import com.alibaba.dalrinia.core.ScheduledTimeRuleKind
import unnamed.ScheduledTaskDraft

// Selects the chosen repeat kind for the draft still shown; the result is ignored.
internal class ScheduledTaskEditorSheetRenderPlanRepeatRow12(
    private val sheet: ScheduledTaskEditorSheet,
    private val draft: ScheduledTaskDraft,
) : (ScheduledTimeRuleKind) -> Unit {
    override fun invoke(kind: ScheduledTimeRuleKind) {
        // A row rendered for an earlier draft must not change the draft now shown.
        if (sheet.draft?.taskId != draft.taskId) return
        // The draft's own id is passed, so dispatch targets the same task checked above.
        sheet.dispatch(draft.taskId, ScheduledTaskAction2.SelectTimeRule(kind), ScheduledTaskEditorSheetRenderPlanRepeatRow121)
    }
}
