/*
 * Calls the bridge's suspending handle() and returns its response with no added logic.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import unnamed.ScheduledTaskResponse

private suspend fun ScheduledTaskWorkspaceBridge.latestHandleFirst(): ScheduledTaskResponse = handle()
