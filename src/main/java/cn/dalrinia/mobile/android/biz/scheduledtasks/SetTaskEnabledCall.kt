/*
 * Forwards taskId and enabled to the bridge's setTaskEnabled and returns its SetTaskEnabledResult
 * unchanged, with no checks.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import unnamed.SetTaskEnabledResult

internal suspend fun ScheduledTaskWorkspaceBridge.setTaskEnabledResult(
    taskId: String,
    enabled: Boolean,
): SetTaskEnabledResult = setTaskEnabled(taskId = taskId, enabled = enabled)
