/*
 * Pairs a paragraph at an adapter position with its time boundaries and an optional chapter.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.paas.detail.model.MinutesChapter
import com.obtaren.qwnote.paas.detail.model.MinutesParagraph

/**
 * Both nextParagraphStartMs and chapter may be null, but paragraphEndBoundaryMs must always be
 * supplied.
 */
data class MinutesTranscriptChapterMatch(
    val adapterPosition: Int,
    val paragraph: MinutesParagraph,
    val nextParagraphStartMs: Long?,
    val paragraphEndBoundaryMs: Long,
    val chapter: MinutesChapter?,
)
