package cn.dalrinia.mobile.android.biz.remotetask.history

import com.alibaba.dalrinia.core.DesktopRemoteHistoryReadOnlyReason
import com.alibaba.dalrinia.core.RemoteSessionState
import unnamed.ActiveItem
import unnamed.DesktopRemoteCatalogSnapshot
import unnamed.DesktopRemoteHistoryDevice
import unnamed.DesktopRemoteHistoryGroup
import unnamed.DesktopRemoteHistoryReadOnlyRow
import unnamed.DesktopRemoteHistorySnapshot
import unnamed.DesktopRemoteSessionRef
import unnamed.DesktopRemoteTarget
import unnamed.DesktopSession
import com.alibaba.dalrinia.core.DevicesException

// The history controller names a history snapshot's and group's parts by what they mean to it:
// the same fields of DesktopRemoteHistorySnapshot / DesktopRemoteHistoryGroup (GUESS, by the
// presentation's own reading in RemoteHistoryPresentation.toUiState).

/** Still loading: closed, devices not yet known, or a device whose catalog is missing or reading. */
internal val DesktopRemoteHistorySnapshot.pending: Boolean
    get() = closed ||
        (!authorizationsCurrent && groups.isEmpty() && devicesError == null) ||
        groups.any { group ->
            val catalog = group.catalog
            catalog == null ||
                catalog.initial == RemoteSessionState.Running.INSTANCE ||
                catalog.append == RemoteSessionState.Running.INSTANCE
        }

internal val DesktopRemoteHistorySnapshot.failure: DevicesException? get() = devicesError

/** The device authorizations are current and no reading anchor is being restored. */
internal val DesktopRemoteHistorySnapshot.settled: Boolean get() = authorizationsCurrent && !restoringAnchor

internal val DesktopRemoteHistorySnapshot.terminated: Boolean get() = closed

/** The computer a history group lists. */
internal val DesktopRemoteHistoryGroup.host: DesktopRemoteHistoryDevice get() = device

internal val DesktopRemoteHistoryDevice.device: DesktopRemoteTarget get() = target

internal val DesktopRemoteCatalogSnapshot.entries get() = items

/** The task action event is about the task whose delete is pending. */
internal fun isMatchingTask(pending: DesktopRemoteSessionRef?, event: ActiveItem): Boolean =
    pending != null && pending == event.ref

/** The pending delete is done once its task shows as archived read-only. */
internal fun isArchivedReadOnly(
    pending: DesktopRemoteSessionRef?,
    reference: DesktopRemoteSessionRef,
    readOnly: DesktopRemoteHistoryReadOnlyReason?,
): Boolean = pending != null && pending == reference && readOnly == DesktopRemoteHistoryReadOnlyReason.ARCHIVED

internal val DesktopRemoteHistoryReadOnlyRow.ref: DesktopRemoteSessionRef get() = reference

/** A failed task action can be retried: the event's flag (named `active` in ActiveItem; GUESS). */
internal val ActiveItem.retryable: Boolean get() = active

/** A history entry's revision is the session's version. */
internal val DesktopSession.revision: Long get() = version
