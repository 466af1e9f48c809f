/*
 * Wraps the bridge's suspending handle() call and returns its response unchanged.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import unnamed.ScheduledTaskResponse

private suspend fun ScheduledTaskWorkspaceBridge.checkedHandle(): ScheduledTaskResponse = handle()
