/*
 * Performs the SubmitEditor action on the bridge and returns only its failure kind, dropping the
 * rest of the result.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ErrorKind
import com.alibaba.dalrinia.core.ScheduledTaskAction
import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge

internal suspend fun ScheduledTaskWorkspaceBridge.loadFailure(): ErrorKind? =
    perform(ScheduledTaskAction.SubmitEditor).failure
