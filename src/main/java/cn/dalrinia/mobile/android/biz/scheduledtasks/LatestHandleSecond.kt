/*
 * Awaits the bridge's suspending handle() and returns the response without changing it.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import unnamed.ScheduledTaskResponse

private suspend fun ScheduledTaskWorkspaceBridge.latestHandleSecond(): ScheduledTaskResponse = handle()
