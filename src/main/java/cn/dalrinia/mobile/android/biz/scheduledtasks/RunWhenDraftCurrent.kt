package cn.dalrinia.mobile.android.biz.scheduledtasks

/**
 * Runs [block] only while a bridge is attached, the port is active and [draftId] is still the
 * current draft; afterwards the bridge state is synced back to the port.
 */
internal suspend fun <T> RustScheduledTaskWorkspaceAdapter.runWhenDraftCurrent(
    instructionPort: InstructionPort,
    draftId: ULong,
    block: suspend () -> T,
): T? {
    val owner = bridge ?: return null
    if (!instructionPort.isSessionActive()) return null
    // A missing current state or draft also fails this check and skips block.
    if (stateLiveData.value?.draft?.taskId?.toULong() != draftId) return null
    // The sync runs only if block returns normally; a throwing block leaves the bridge state
    // unsynced.
    return block().also { instructionPort.syncBridgeState(owner) }
}
