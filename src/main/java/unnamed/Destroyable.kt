/*
 * Declares the calls on a scheduled task workspace, with no state of its own. Most calls address
 * an instruction by a Long id, and several also take a selection id. Suspending members such as
 * dispatch and uploadFile must be called from a coroutine.
 */
package unnamed

import com.alibaba.dalrinia.core.ChatAction
import com.alibaba.dalrinia.core.ConnectorsLanguage
import com.alibaba.dalrinia.core.MessagePart

/** The native scheduled task workspace: its view and subscriptions, the commands dispatched to it, the instruction being edited (selection, resources, uploads), connectors and task switches. */
interface Destroyable {
    fun viewSnapshot(): ViewSnapshot

    fun subscribeView(listener: WorkspaceStateListener): ViewSubscription

    fun closeOwner(): Unit

    suspend fun dispatch(action: ChatAction): ScheduledTaskCommandResult

    suspend fun refreshInstructionReferences(id: Long): ScheduledTaskCommandResult

    /**
     * Takes only the instruction id and returns a StreamMeta rather than a command result.
     */
    fun beginInstructionSelection(id: Long): StreamMeta

    fun endInstructionSelection(id: Long, selectionId: Long): ScheduledTaskCommandResult

    /**
     * Returns its own ScheduledInstructionInsertionResult, not ScheduledTaskCommandResult; offset
     * is a Long while index is an Int.
     */
    fun insertInstructionResource(id: Long, selectionId: Long, offset: Long, text: String, index: Int, content: ChatComposerDraftContent): ScheduledInstructionInsertionResult

    suspend fun uploadFile(id: Long, path: String?, file: ContentFileInfo, reader: BlobReader): ScheduledTaskCommandResult

    suspend fun setTaskEnabled(taskId: String, enabled: Boolean): SetTaskEnabledResult

    suspend fun connectorPickerWithAuthorization(id: Long, language: ConnectorsLanguage, callback: AuthorizationCallback): ConnectorPickerResult

    fun setInstructionSelectionPending(id: Long, selectionId: Long, pending: Boolean): ScheduledTaskCommandResult

    fun setConnectorSelected(id: Long, connectorId: String, selected: Boolean): ScheduledTaskCommandResult

    fun editInstruction(id: Long, selectionId: Long, parts: List<MessagePart>): StreamUpdate
}
