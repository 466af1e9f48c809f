/*
 * Applies a chapter-list reply to the transcript view model, ignoring it unless its generation and
 * task uuid still match the view model's current ones.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.model.MinutesChapter

class ChapterLoadCallback(
    private val generation: Int,
    private val viewModel: MinutesTranscriptViewModel,
    private val uuid: String
) : QNCallback<List<MinutesChapter>> {
    override fun onSuccess(result: List<MinutesChapter>) {
        if (generation != viewModel.chapterLoadGeneration || uuid != viewModel.taskUuid) return
        viewModel.chapters = normalizeChapters(result)
        // Without transcript content, chapters are published at once with an empty paragraph list.
        if (!viewModel.contentMode.showsTranscriptContent) {
            viewModel.publishContent(emptyList())
            return
        }
        // Content swaps in the new chapters, Empty turns into content only when chapters arrived,
        // Loading publishes current paragraphs once canPublishOutlineNow allows, and other states
        // are untouched.
        when (val current = viewModel.mutableState.value) {
            is MinutesTranscriptUiState.Content -> {
                viewModel.mutableState.value = current.copy(chapters = viewModel.chapters)
            }

            MinutesTranscriptUiState.Empty -> {
                if (viewModel.chapters.isNotEmpty()) viewModel.publishContent(emptyList())
            }

            MinutesTranscriptUiState.Loading -> {
                if (viewModel.canPublishOutlineNow()) viewModel.publishContent(viewModel.currentParagraphs())
            }

            else -> Unit
        }
    }

    override fun onException(error: QNError) {
        if (generation != viewModel.chapterLoadGeneration || uuid != viewModel.taskUuid) return
        // An error replaces the state only when transcript content is not shown.
        if (!viewModel.contentMode.showsTranscriptContent) {
            viewModel.mutableState.value = MinutesTranscriptUiState.Error(error)
        }
    }
}
