/*
 * Maps a playback time to the transcript word at that time. All paragraphs' words, original or
 * translated, are flattened into one list sorted by timelineSecond of their start, and that list
 * is binary-searched. find returns only a word whose span contains the time; findNearest falls
 * back to the closest neighbour.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.paas.detail.model.MinutesParagraph
import com.obtaren.qwnote.paas.detail.model.MinutesWord

class MinutesTranscriptTimeline(
    paragraphs: List<MinutesParagraph>,
    preferTranslate: Boolean = false
) {
    data class Match(
        val paragraphId: String,
        val word: MinutesWord
    )

    /**
     * sortedBy is stable, so words with equal start seconds keep paragraph order; a paragraph
     * without the chosen words adds nothing.
     */
    private val entries = paragraphs
        .flatMap { paragraph ->
            val words = if (preferTranslate) {
                paragraph.translateWords?.values
            } else {
                paragraph.words?.values
            } ?: emptyList()
            words.map { Match(paragraphId = paragraph.paragraphId, word = it) }
        }
        .sortedBy { timelineSecond(it.word.startMs) }

    fun find(timeMs: Long): Match? {
        val second = timelineSecond(timeMs)
        var low = 0
        var high = entries.lastIndex
        var candidate: Match? = null

        // Keeps the last entry whose start second is at or before the target, so among entries
        // sharing a second the latest wins.
        while (low <= high) {
            val mid = (low + high) ushr 1
            val entry = entries[mid]
            if (timelineSecond(entry.word.startMs) <= second) {
                candidate = entry
                low = mid + 1
            } else {
                high = mid - 1
            }
        }

        // Null when the time falls before the first word or in a gap between words.
        return candidate?.takeIf { second <= timelineSecond(it.word.endMs) }
    }

    fun findNearest(timeMs: Long): Match? {
        if (entries.isEmpty()) return null
        val second = timelineSecond(timeMs)
        var low = 0
        var high = entries.lastIndex
        var candidateIndex = -1

        while (low <= high) {
            val mid = (low + high) ushr 1
            if (timelineSecond(entries[mid].word.startMs) <= second) {
                candidateIndex = mid
                low = mid + 1
            } else {
                high = mid - 1
            }
        }

        // candidateIndex stays -1 when the time precedes every word, making current null and next
        // the first word.
        val current = entries.getOrNull(candidateIndex)
        if (current != null && second <= timelineSecond(current.word.endMs)) {
            return current
        }

        val next = entries.getOrNull(candidateIndex + 1)
        // Otherwise the smaller gap wins, with ties going to current. For example, with current
        // ending at 10, next starting at 14 and a target of 12, both gaps are 2, so current is
        // returned.
        return when {
            current == null -> next
            next == null -> current
            (second - timelineSecond(current.word.endMs)) <=
                (timelineSecond(next.word.startMs) - second) -> current
            else -> next
        }
    }
}
