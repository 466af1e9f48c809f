/*
 * Forwards to the bridge's suspending handle() and passes back its ScheduledTaskResponse as is.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import unnamed.ScheduledTaskResponse

private suspend fun ScheduledTaskWorkspaceBridge.enqueueConfirmationHandle(): ScheduledTaskResponse = handle()
