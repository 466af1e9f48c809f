package cn.dalrinia.mobile.android.biz.remotetask.history

import com.alibaba.dalrinia.core.DesktopRemoteHomeFailure
import com.alibaba.dalrinia.core.RemoteSessionState
import unnamed.DesktopRemoteHistorySnapshot
import unnamed.DesktopRemoteSessionRef

/** What a pending detail restore does next with the history as last read. */
internal sealed class RemoteHistoryAction {
    /** Nothing to do yet: no history read, or the task's device is still loading. */
    object None : RemoteHistoryAction()

    /** The task is not in the history and its device has no further page: give up. */
    object Dismiss : RemoteHistoryAction()

    /** The task's row is loaded: open it. */
    object Retry : RemoteHistoryAction()

    /** The task may be on the device's next page, which starts at [offset]. */
    data class LoadMore(val deviceId: String, val offset: ULong) : RemoteHistoryAction()
}

internal fun resolveAction(
    snapshot: DesktopRemoteHistorySnapshot?,
    reference: DesktopRemoteSessionRef,
): RemoteHistoryAction {
    if (snapshot == null || snapshot.closed) return RemoteHistoryAction.None
    val deviceId = reference.target.deviceId
    val group = snapshot.groups.firstOrNull { it.device.target.deviceId == deviceId }
        // While the device list is still loading the device may yet appear.
        ?: return if (snapshot.devicesLoading) RemoteHistoryAction.None else RemoteHistoryAction.Dismiss
    val catalog = group.catalog ?: return RemoteHistoryAction.None
    if (catalog.items.any { it.ref.target.deviceId == deviceId && it.ref.sessionId == reference.sessionId }) {
        return RemoteHistoryAction.Retry
    }
    if (catalog.initial == RemoteSessionState.Running.INSTANCE || catalog.append == RemoteSessionState.Running.INSTANCE) {
        return RemoteHistoryAction.None
    }
    val next = catalog.nextOffset ?: return RemoteHistoryAction.Dismiss
    return RemoteHistoryAction.LoadMore(deviceId, next)
}

/** A failure after which retrying the open cannot help: the task is gone or the history closed. */
internal fun isTaskUnavailable(error: Exception): Boolean =
    error is DesktopRemoteHomeFailure.TaskDeleted || error is DesktopRemoteHomeFailure.Closed

/** The log cause of a failed restore open. */
internal fun failureReason(error: Exception): String =
    when (error) {
        is DesktopRemoteHomeFailure.TaskDeleted -> "task_deleted"
        is DesktopRemoteHomeFailure.Closed -> "closed"
        is DesktopRemoteHomeFailure.Busy -> "busy"
        is DesktopRemoteHomeFailure.Unavailable -> "unavailable"
        is DesktopRemoteHomeFailure.Stale -> "stale"
        else -> "failed"
    }
