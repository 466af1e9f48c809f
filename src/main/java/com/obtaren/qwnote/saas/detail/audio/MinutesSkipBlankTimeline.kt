package com.obtaren.qwnote.saas.detail.audio

import com.obtaren.qwnote.paas.detail.model.MinutesParagraph

/**
 * Speech spans of the transcript for "skip blank" playback: a playhead between two paragraphs is
 * sent to the start of the next one. Before the first paragraph counts as blank too; after the
 * last one nothing is skipped (playback runs to its end).
 */
internal class MinutesSkipBlankTimeline {
    private var spans: List<LongRange> = emptyList()

    fun updateParagraphs(paragraphs: List<MinutesParagraph>) {
        spans = paragraphs
            .filter { it.endMs > it.startMs }
            .sortedBy { it.startMs }
            .map { it.startMs until it.endMs }
    }

    /** The start of the next paragraph when [currentMs] lies in a blank, else null. */
    fun findSkipTarget(currentMs: Long, durationMs: Long): Long? {
        if (spans.any { currentMs in it }) return null
        val next = spans.firstOrNull { it.first > currentMs }?.first ?: return null
        // Blanks shorter than the threshold are played through.
        if (next - currentMs < MIN_SKIP_MS) return null
        return if (durationMs > 0L) next.coerceAtMost(durationMs) else next
    }

    private companion object {
        const val MIN_SKIP_MS = 1_000L
    }
}
