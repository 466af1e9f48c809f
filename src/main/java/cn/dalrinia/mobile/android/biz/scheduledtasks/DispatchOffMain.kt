/*
 * Suspending extension that forwards a chat action to the bridge's dispatch and returns its
 * command result unchanged.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ChatAction as ScheduledTaskAction2
import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import unnamed.ScheduledTaskCommandResult

private suspend fun ScheduledTaskWorkspaceBridge.dispatchOffMain(command: ScheduledTaskAction2): ScheduledTaskCommandResult = dispatch(command)
