/*
 * Implements `ScheduledTaskGateway` by forwarding task operations to a
 * `ScheduledInstructionBridge`, while tracking selection accesses keyed by their revision.
 * `loadAccessState` keeps only the most recently delivered access and releases every other tracked
 * one. `clearSelection`, `refresh` and `close` release tracked accesses, and `close` then also
 * closes the bridge. The remaining methods delegate straight to the bridge or to the given access.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ErrorKind
import com.alibaba.dalrinia.core.MessagePart
import unnamed.ChatComposerDraftContent
import unnamed.ChatComposerDraftInsertionOutcome
import unnamed.ScheduledTaskGateway

internal class ScheduledEditorInstruction(
    private val bridge: ScheduledInstructionBridge
) : ScheduledTaskGateway {
    /**
     * After `loadAccessState` delivers an access, the map holds just that one entry. Two accesses
     * with the same revision would share a key.
     */
    private val accessesById = LinkedHashMap<Long, ScheduledInstructionSelectionAccess>()

    override fun loadAccessState(taskId: Long, delivered: (AccessState) -> Unit) {
        bridge.begin(taskId) { access ->
            if (access == null) {
                delivered(AccessState.Loading.INSTANCE)
                return@begin
            }
            // The comparison is by identity, so redelivering the same access does not release it.
            // The old accesses are collected before clearing and released only after the new
            // access is tracked.
            val previous = accessesById.values.filter { it !== access }
            accessesById.clear()
            accessesById[access.revision] = access
            previous.forEach(ScheduledInstructionSelectionAccess::release)
            delivered(AccessState.Ready(access))
        }
    }

    override fun updateInstruction(taskId: Long, key: String, isAvailable: Boolean) {
        bridge.sendUpdate(taskId, key, isAvailable)
    }

    override fun sendMessageParts(
        taskId: Long,
        request: Long,
        instructions: List<MessagePart>,
        callback: (Boolean) -> Unit
    ) {
        bridge.edit(taskId, request, instructions, callback)
    }

    override fun select(
        access: ScheduledInstructionSelectionAccess,
        requestId: String,
        instructions: ChatComposerDraftContent,
        request: Long,
        text: Int,
        callback: (ChatComposerDraftInsertionOutcome) -> Unit
    ) {
        access.insert(
            requestId,
            instructions,
            request,
            text,
            callback
        )
    }

    /**
     * Untracked by revision before release, so a later refresh does not release it again.
     */
    override fun clearSelection(access: ScheduledInstructionSelectionAccess) {
        accessesById.remove(access.revision)
        access.release()
    }

    override fun cancelTask(taskId: Long) {
        bridge.refreshReferences(taskId)
    }

    override fun refresh() {
        // Release runs on a snapshot taken before clearing, so the map is already empty while
        // accesses are being released.
        val previous = accessesById.values.toList()
        accessesById.clear()
        previous.forEach(ScheduledInstructionSelectionAccess::release)
    }

    override fun getErrorKind(accessState: ScheduledInstructionSelectionAccess): ErrorKind? =
        accessState.currentValue()

    override fun setSelectionEnabled(access: ScheduledInstructionSelectionAccess, anchor: Boolean) {
        access.setSelected(anchor)
    }

    override fun close() {
        // Tracked accesses are released before the bridge they came from is closed.
        refresh()
        bridge.close()
    }
}
