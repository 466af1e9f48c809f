/*
 * Turns a draft into a time-rule change action by applying the transform to the draft's current
 * schedule.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ChatSettingItem
import com.alibaba.dalrinia.core.Schedule
import com.alibaba.dalrinia.core.ChatAction as ScheduledTaskAction2
import unnamed.ScheduledTaskDraft

private class DispatchRuleInputLambda(
    private val transform: (Schedule) -> Schedule?,
) : (ScheduledTaskDraft) -> ScheduledTaskAction2? {
    override fun invoke(draft: ScheduledTaskDraft): ScheduledTaskAction2? {
        val schedule = transform(draft.rule)
        // A null transform result means no change, so no action is produced.
        return if (schedule != null) {
            ScheduledTaskAction2.ChangeDraft(ChatSettingItem.TimeRule(schedule))
        } else {
            null
        }
    }
}
