/*
 * Syncs the bridge's state back onto this port on demand.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge

internal suspend fun InstructionPort.refreshBridge(owner: ScheduledTaskWorkspaceBridge) = syncBridgeState(owner)
