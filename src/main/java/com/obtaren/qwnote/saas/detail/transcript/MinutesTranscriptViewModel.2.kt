package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.paas.detail.model.MinutesChapter
import com.obtaren.qwnote.paas.detail.model.MinutesParagraph

/**
 * Chapters with blank titles are dropped. Duplicates keep the first seen, keyed by chapterId, or
 * by start and title when the id is blank. Sorting is by whole second and stable, so chapters in
 * the same second keep input order.
 */
fun normalizeChapters(chapters: List<MinutesChapter>): List<MinutesChapter> {
    return chapters
        .filter { it.title.isNotBlank() }
        .distinctBy { it.chapterId.ifBlank { "${it.startMs}:${it.title}" } }
        .sortedBy { it.startMs.timelineSecond() }
}

fun paragraphForTimelinePosition(
    paragraphs: List<MinutesParagraph>,
    timelineMs: Long,
    preferExactStart: Boolean = false,
): MinutesParagraph? {
    if (preferExactStart) {
        paragraphs.firstOrNull { it.startMs == timelineMs }?.let { return it }
    }
    val ordered = paragraphs.sortedBy { it.startMs.timelineSecond() }
    val positionSecond = timelineMs.timelineSecond()
    ordered.forEachIndexed { index, paragraph ->
        // A paragraph ends no later than the start of the next one.
        val nextStartMs = ordered.getOrNull(index + 1)?.startMs
        val endMs = if (nextStartMs != null) minOf(paragraph.endMs, nextStartMs) else paragraph.endMs
        val startSecond = paragraph.startMs.timelineSecond()
        val endSecond = endMs.timelineSecond()
        // Paragraphs under one second after clamping (e.g. 1200–1900 ms, both second 1) never
        // match here.
        if (endSecond > startSecond && positionSecond >= startSecond && positionSecond < endSecond) {
            return paragraph
        }
    }
    // Fallback is the last paragraph started by this second, or the first paragraph if none has;
    // null only when empty.
    return ordered.lastOrNull { it.startMs.timelineSecond() <= positionSecond } ?: ordered.firstOrNull()
}

fun selectPlaybackPosition(
    timelineMs: Long,
    timeline: MinutesTranscriptTimeline,
    highlighter: MinutesTranscriptHighlighter,
    selectedParagraphId: String? = null,
): MinutesTranscriptHighlightSelection {
    val selection = highlighter.selectByPlayback(timelineMs, selectedParagraphId)
    if (selection.paragraphId != null) return selection
    return timeline.findNearest(timelineMs)?.paragraphId?.let { paragraphId ->
        selection.copy(paragraphId = paragraphId)
    } ?: selection
}

private fun MinutesTranscriptUiState.Content.withHighlight(
    selection: MinutesTranscriptHighlightSelection,
): MinutesTranscriptUiState.Content =
    copy(
        currentWordId = selection.currentWordId,
        paragraphId = selection.paragraphId,
        highlightedWordIds = selection.highlightedWordIds,
    )

/**
 * Negative times count as 0; 1999 ms gives second 1.
 */
private fun Long.timelineSecond(): Long = maxOf(this, 0L) / 1_000L

private const val LOCAL_FAILURE_CODE = "-1"
