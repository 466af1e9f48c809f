/*
 * Loads a transcript page by page into one shared paragraph list: each reply appends its
 * paragraphs, then either publishes the partial list and requests the next cursor or finishes
 * loading.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.model.MinutesParagraph
import com.obtaren.qwnote.paas.detail.model.MinutesTranscriptPage

import java.util.ArrayList

class TranscriptPageCallback(
    private val generation: Int,
    private val viewModel: MinutesTranscriptViewModel,
    private val paragraphs: ArrayList<MinutesParagraph>,
    private val startTimeMs: Long,
    private val seenCursors: MutableSet<Long>,
    private val uuid: String
) : QNCallback<MinutesTranscriptPage> {
    override fun onSuccess(result: MinutesTranscriptPage) {
        if (generation != viewModel.loadGeneration) return
        paragraphs.addAll(result.paragraphs)
        val cursor = result.nextCursor
        // Next page starts just after the last paragraph of this page.
        val loadedEnd = result.paragraphs.lastOrNull()?.let { it.startMs + 1 } ?: startTimeMs
        // add returns false for a cursor already seen, so a repeated cursor ends loading instead
        // of looping.
        if (result.hasNext && cursor != null && seenCursors.add(cursor)) {
            viewModel.publishPartialParagraphs(paragraphs)
            viewModel.loadPage(uuid, generation, paragraphs, cursor, loadedEnd, seenCursors)
        } else {
            viewModel.finishLoading(paragraphs)
        }
    }

    override fun onException(error: QNError) {
        if (generation != viewModel.loadGeneration) return
        viewModel.endProgressiveLoading()
        // With nothing loaded the error is shown; otherwise the pages already fetched are kept and
        // shown as content.
        if (paragraphs.isEmpty()) {
            viewModel.mutableState.value = MinutesTranscriptUiState.Error(error)
        } else {
            viewModel.editService.setPreloadedParagraphs(paragraphs)
            viewModel.publishContent(paragraphs)
            viewModel.applyTranslateSelection()
        }
    }
}
