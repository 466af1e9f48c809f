/*
 * Suspending extension on the bridge that calls handle() and returns the response it gives.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import unnamed.ScheduledTaskResponse

private suspend fun ScheduledTaskWorkspaceBridge.enqueueCheckedHandle(): ScheduledTaskResponse = handle()
