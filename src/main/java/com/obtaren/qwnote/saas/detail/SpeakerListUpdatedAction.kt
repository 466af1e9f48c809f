/*
 * Increments the speaker-list-updated counter, but only when the screen still shows the task uuid
 * and task id that this action captured.
 */
package com.obtaren.qwnote.saas.detail


internal class SpeakerListUpdatedAction(
    private val viewModel: MinutesDetailViewModel,
    private val taskUuid: String,
    private val taskId: Long,
) : () -> Unit {
    override fun invoke() {
        val currentModel = viewModel.itemViewModel.currentPortalTaskModel()
        val currentTaskId = currentModel?.taskId
        // Stale notifications are dropped. This covers a different uuid, a missing task model or
        // id, or a different id.
        if (taskUuid != viewModel.itemViewModel.taskUuid() ||
            currentModel == null ||
            currentTaskId == null ||
            taskId != currentTaskId
        ) {
            return
        }
        // Using a counter gives each update a distinct value. For example, null becomes 1 and then
        // 2.
        viewModel.mutableSpeakerListUpdatedRequest.value =
            (viewModel.mutableSpeakerListUpdatedRequest.value ?: 0) + 1
    }
}
