package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.DesktopRemoteSessionRef
import unnamed.DesktopRemoteTarget
import unnamed.DesktopSession
import unnamed.RemoteHistoryRow

// The remote task screens name a session reference's parts device/taskId, a target's deviceId id and a task's ref
// reference: the same fields of DesktopRemoteSessionRef (target, sessionId), DesktopRemoteTarget (deviceId) and
// DesktopSession (ref).
internal val DesktopRemoteSessionRef.device: DesktopRemoteTarget get() = target
internal val DesktopRemoteSessionRef.taskId: String get() = sessionId
internal val DesktopRemoteTarget.id: String get() = deviceId
internal val DesktopSession.reference: DesktopRemoteSessionRef get() = ref
// The history screen names a history row's reference ref (as DesktopSession's).
internal val RemoteHistoryRow.ref: DesktopRemoteSessionRef get() = reference
