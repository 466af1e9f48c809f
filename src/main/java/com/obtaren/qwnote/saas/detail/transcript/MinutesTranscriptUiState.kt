/*
 * Describes what the transcript view shows: loading, empty, waiting for a transcript, an error, or
 * loaded content.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.model.MinutesChapter
import com.obtaren.qwnote.paas.detail.model.MinutesParagraph

sealed class MinutesTranscriptUiState {
    object Loading : MinutesTranscriptUiState()
    object Empty : MinutesTranscriptUiState()
    object WaitingTranscript : MinutesTranscriptUiState()
    data class Error(val error: QNError) : MinutesTranscriptUiState()
    /**
     * Besides the chapter and paragraph lists, the current word and paragraph ids, the highlighted
     * word ids and loadingMore default to null, empty and false.
     */
    data class Content(
        val chapters: List<MinutesChapter>,
        val paragraphs: List<MinutesParagraph>,
        val currentWordId: String? = null,
        val currentParagraphId: String? = null,
        val highlightedWordIds: Set<String> = emptySet(),
        val loadingMore: Boolean = false
    ) : MinutesTranscriptUiState()
}
