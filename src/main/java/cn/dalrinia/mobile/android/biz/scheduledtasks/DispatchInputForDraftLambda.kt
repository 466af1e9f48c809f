/*
 * Filters a stored chat action against a draft: an interval-minutes text edit is rejected unless
 * the draft's rule is an Interval schedule, and any other action passes through unchanged.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ChatSettingItem
import com.alibaba.dalrinia.core.Schedule
import com.alibaba.dalrinia.core.ChatAction as ScheduledTaskAction2
import unnamed.ScheduledTaskDraft

private class DispatchInputForDraftLambda(
    private val command: ScheduledTaskAction2,
    private val delivered: (ULong?) -> Unit,
) : (ScheduledTaskDraft) -> ScheduledTaskAction2? {
    override fun invoke(draft: ScheduledTaskDraft): ScheduledTaskAction2? {
        val action = command
        return if (
            action is ScheduledTaskAction2.ChangeDraft &&
            action.item is ChatSettingItem.IntervalMinutesText &&
            draft.rule !is Schedule.Interval
        ) {
            // Calls delivered with null before returning null for the rejected edit.
            delivered(null)
            null
        } else {
            action
        }
    }
}
