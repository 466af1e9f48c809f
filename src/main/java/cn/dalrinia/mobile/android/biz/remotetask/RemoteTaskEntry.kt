package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.DesktopRemoteHomeDevice
import unnamed.DesktopRemoteHomeSnapshot
import unnamed.DesktopRemoteSessionRef
import unnamed.DesktopRemoteTaskActions
import unnamed.PromptDraft
import unnamed.SessionService

/**
 * The remote home as it stands now, as the live detail page reads it: the home's selected device
 * (null when none is selected or listed) and the actions the home bridge gives a task.
 */
internal class RemoteHomeCurrent(
    private val snapshot: DesktopRemoteHomeSnapshot,
    private val home: SessionService,
) {
    val device: DesktopRemoteHomeDevice?
        get() = snapshot.devices.firstOrNull { it.deviceId == snapshot.selectedDeviceId }

    /** The task's rename/pin/archive actions; null when the bridge cannot tell them now. */
    fun actions(reference: DesktopRemoteSessionRef): DesktopRemoteTaskActions? =
        try {
            home.createSession(reference)
        } catch (_: Exception) {
            null
        }
}

/** The detail page's task in the current remote home: the home's selected device and the task's actions. */
internal class RemoteTaskEntry(
    val device: DesktopRemoteHomeDevice?,
    val capabilities: DesktopRemoteTaskActions?,
) {
    companion object {
        fun from(current: RemoteHomeCurrent, reference: DesktopRemoteSessionRef): RemoteTaskEntry =
            RemoteTaskEntry(current.device, current.actions(reference))
    }
}

// The detail page names a home device's deviceId id, as a target's (RemoteReferenceNames).
internal val DesktopRemoteHomeDevice.id: String get() = deviceId

// The page opened with an initial prompt lands on that prompt's message: its turn id (PendingRowMerger's seed).
internal val PromptDraft.pendingMessageId: String? get() = turnId
