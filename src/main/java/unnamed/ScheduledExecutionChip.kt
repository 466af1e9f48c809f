// The Java class ScheduledExecutionChipKt (the chip's views) holds this file's default facade name.
@file:JvmName("ScheduledExecutionChips")

package unnamed

import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledExecutionChipIcon
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledExecutionChipTone
import com.alibaba.dalrinia.core.ScheduledExecutionStateGroup

/**
 * The status chip of an execution state: its tone and icon (a running run spins, a finished one
 * shows a check or a cross; the others carry the label alone).
 */
fun ScheduledExecutionStateGroup.chip(): ScheduledExecutionChipSpec = when (this) {
    ScheduledExecutionStateGroup.RUNNING -> ScheduledExecutionChipSpec(ScheduledExecutionChipTone.INFO, ScheduledExecutionChipIcon.LOADING, false)
    ScheduledExecutionStateGroup.SUCCEEDED -> ScheduledExecutionChipSpec(ScheduledExecutionChipTone.SUCCESS, ScheduledExecutionChipIcon.CHECK, false)
    ScheduledExecutionStateGroup.FAILED -> ScheduledExecutionChipSpec(ScheduledExecutionChipTone.ERROR, ScheduledExecutionChipIcon.CLOSE, false)
    ScheduledExecutionStateGroup.CANCELLED -> ScheduledExecutionChipSpec(ScheduledExecutionChipTone.NEUTRAL, ScheduledExecutionChipIcon.CLOSE, false)
    ScheduledExecutionStateGroup.RESCHEDULED,
    ScheduledExecutionStateGroup.UNKNOWN,
    -> ScheduledExecutionChipSpec(ScheduledExecutionChipTone.NEUTRAL, ScheduledExecutionChipIcon.NONE, false)
}
