package com.obtaren.qwnote.saas.detail.transcript

/**
 * 逐字快照高亮结果。
 */
data class MinutesTranscriptHighlightSelection(
    val paragraphId: String? = null,
    val currentWordId: String? = null,
    val highlightedWordIds: Set<String> = emptySet(),
)
