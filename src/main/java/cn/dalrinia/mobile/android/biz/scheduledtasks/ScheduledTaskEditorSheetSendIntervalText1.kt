/*
 * Handles the result of sending interval text. It acts only while the sheet exists, is not
 * dismissed, shows the same task and has the same interval sequence.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import unnamed.ScheduledTaskDraft
import java.lang.ref.WeakReference

internal class ScheduledTaskEditorSheetSendIntervalText1(
    private val owner: WeakReference<ScheduledTaskEditorSheet>,
    private val current: ScheduledTaskDraft,
    private val sequence: Long,
) : (ULong?) -> Unit {
    override fun invoke(taskId: ULong?) {
        val s = owner.get() ?: return
        // A changed sequence means a later send has replaced this one.
        if (s.isDismissed || s.draft?.taskId != current.taskId || s.intervalSequence != sequence) return
        // Keep the returned id, if any, before applying the text and refreshing the draft.
        taskId?.let { s.pendingTaskId = it }
        s.applyIntervalText()
        val fresh = s.draft
        if (fresh != null) s.renderDraft(fresh)
        s.hideIntervalProgress()
    }
}
