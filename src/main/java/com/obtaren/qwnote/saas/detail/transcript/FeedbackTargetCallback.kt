/*
 * Loads feedback state for a list of targets one at a time: each reply is stored in the shared
 * loaded map, a snapshot is published, and the next index is requested whether the reply succeeded
 * or failed.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackState
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackTarget

import java.util.LinkedHashMap

class FeedbackTargetCallback(
    private val generation: Int,
    private val viewModel: MinutesTranscriptViewModel,
    private val uuid: String,
    private val loaded: LinkedHashMap<MinutesFeedbackTarget, MinutesFeedbackItemUiState>,
    private val target: MinutesFeedbackTarget,
    private val targets: List<MinutesFeedbackTarget>,
    private val index: Int
) : QNCallback<MinutesFeedbackState> {
    override fun onSuccess(result: MinutesFeedbackState) {
        // A reply from an older generation or another task returns without requesting the next
        // target, which ends the chain.
        if (generation != viewModel.feedbackGeneration || uuid != viewModel.taskUuid) return
        loaded[target] = MinutesFeedbackItemUiState(
            selection = result.selection,
            tags = result.tags
        )
        // The map is copied under feedbackLock, so the published feedbackItems is a separate map
        // that later insertions into loaded do not touch.
        synchronized(viewModel.feedbackLock) {
            val loadedSnapshot = loaded.toMap()
            viewModel.feedbackItems = loadedSnapshot
            viewModel.publishFeedbackItemsLocked()
        }
        viewModel.loadFeedbackTarget(uuid, generation, targets, index + 1, loaded)
    }

    // A failed target is skipped and loading continues with the next one.
    override fun onException(error: QNError) {
        viewModel.loadFeedbackTarget(uuid, generation, targets, index + 1, loaded)
    }
}
