/*
 * Tracks which transcript paragraph and words are highlighted, either as playback advances or when
 * the user taps a word. The constructor builds one word list per paragraph, taken from either the
 * original or the translated words; each list is sorted by word start and the paragraphs are
 * sorted by their start. selectByPlayback, selectByClick and reset all change the same shared
 * state: the current paragraph, current word, word start, sentence start and highlighted-id set.
 * Because of that, the result of a playback call depends on the call before it. Every call returns
 * a copied snapshot.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.paas.detail.model.MinutesParagraph
import com.obtaren.qwnote.paas.detail.model.MinutesWord

class MinutesTranscriptHighlighter(
    paragraphs: List<MinutesParagraph>,
    useTranslation: Boolean = false,
) {
    data class ParagraphWords(
        val paragraphId: String,
        val startSecond: Long,
        val words: List<MinutesWord>,
    )

    private val paragraphWords = paragraphs.map { paragraph ->
        val words = if (useTranslation) paragraph.translateWords?.values.orEmpty() else paragraph.words?.values.orEmpty()
        ParagraphWords(
            paragraphId = paragraph.paragraphId,
            startSecond = timelineSecond(paragraph.startMs),
            words = words.sortedBy { timelineSecond(it.startMs) },
        )
    }.sortedBy { it.startSecond }

    private var currentParagraphId: String? = null
    private var currentWordId: String? = null
    /**
     * NO_TIME_SECOND marks "unset". A sentence start also falls back to it when a word carries no
     * sentence timing.
     */
    private var currentWordStartSecond = NO_TIME_SECOND
    private var currentSentenceStartSecond = NO_TIME_SECOND
    /**
     * The linked set keeps insertion order and ignores duplicate ids, so the incremental additions
     * never repeat a word.
     */
    private val highlightedWordIds = linkedSetOf<String>()

    /**
     * 按当前播放秒选择段落与单词。
     *
     * @param timelineMs 当前播放时间。
     * @param activeParagraphId 指定的当前段落；为 null 或未找到时按播放时间查找段落。
     */
    fun selectByPlayback(timelineMs: Long, activeParagraphId: String? = null): MinutesTranscriptHighlightSelection {
        // A negative time leaves the state untouched and returns it as it is.
        if (timelineMs < 0L) return snapshot()
        val timelineSecond = timelineSecond(timelineMs)
        // An explicit id wins. An unknown id falls back to the time lookup, and when no paragraph
        // has started yet, everything is cleared.
        val paragraph = activeParagraphId
            ?.let { id -> paragraphWords.firstOrNull { it.paragraphId == id } }
            ?: findParagraph(timelineSecond)
            ?: return reset()
        // Words are sorted by start, so this finds the word being spoken. A time before the first
        // word selects the paragraph with no word.
        val word = paragraph.words.lastOrNull { timelineSecond(it.startMs) <= timelineSecond }
        if (word == null) {
            return selectParagraphWithoutWord(paragraph)
        }
        // Repeated ticks on the same word skip rebuilding the set.
        if (currentParagraphId == paragraph.paragraphId && currentWordId == word.wordId) {
            return snapshot()
        }
        val currentStartSecond = timelineSecond(word.startMs)
        val sentenceStartSecond = sentenceStartSecond(word)
        // Example: the current word starts at 10 and the new word starts at 12 in the same
        // sentence. Words with starts 11 and 12 are added, while words at 10 are already
        // highlighted.
        val rangeWords = if (
            currentParagraphId == paragraph.paragraphId &&
            currentSentenceStartSecond == sentenceStartSecond &&
            currentWordStartSecond != NO_TIME_SECOND &&
            currentStartSecond > currentWordStartSecond
        ) {
            paragraph.words.filter { transcriptWord ->
                val startSecond = timelineSecond(transcriptWord.startMs)
                startSecond > currentWordStartSecond && startSecond <= currentStartSecond
            }
        } else {
            // A new paragraph or sentence, or a move back in time, drops old highlights and rebuilds
            // them from the sentence start.
            highlightedWordIds.clear()
            wordsFromSentenceStart(paragraph.words, word, sentenceStartSecond)
        }
        rangeWords.forEach { highlightedWordIds.add(it.wordId) }
        currentParagraphId = paragraph.paragraphId
        currentWordId = word.wordId
        currentWordStartSecond = currentStartSecond
        currentSentenceStartSecond = sentenceStartSecond
        return snapshot()
    }

    /**
     * 用户点击词。只高亮被点击词。
     */
    fun selectByClick(word: MinutesWord): MinutesTranscriptHighlightSelection {
        // The paragraph can be null when the word precedes every paragraph. Later playback in the
        // same sentence extends the highlight from this word.
        val paragraph = findParagraph(timelineSecond(word.startMs))
        highlightedWordIds.clear()
        highlightedWordIds.add(word.wordId)
        currentParagraphId = paragraph?.paragraphId
        currentWordId = word.wordId
        currentWordStartSecond = timelineSecond(word.startMs)
        currentSentenceStartSecond = sentenceStartSecond(word)
        return snapshot()
    }

    /**
     * 清空当前段落、单词与高亮。
     */
    fun reset(): MinutesTranscriptHighlightSelection {
        currentParagraphId = null
        currentWordId = null
        currentWordStartSecond = NO_TIME_SECOND
        currentSentenceStartSecond = NO_TIME_SECOND
        highlightedWordIds.clear()
        return snapshot()
    }

    /**
     * The paragraph is selected while its first word has not started yet.
     */
    private fun selectParagraphWithoutWord(paragraph: ParagraphWords): MinutesTranscriptHighlightSelection {
        highlightedWordIds.clear()
        currentParagraphId = paragraph.paragraphId
        currentWordId = null
        currentWordStartSecond = NO_TIME_SECOND
        currentSentenceStartSecond = NO_TIME_SECOND
        return snapshot()
    }

    private fun snapshot(): MinutesTranscriptHighlightSelection =
        MinutesTranscriptHighlightSelection(
            paragraphId = currentParagraphId,
            currentWordId = currentWordId,
            highlightedWordIds = highlightedWordIds.toSet(),
        )

    private fun findParagraph(timelineSecond: Long): ParagraphWords? =
        paragraphWords.lastOrNull { it.startSecond <= timelineSecond }

    /**
     * subSentenceStartMs takes precedence over the sentence model. When both are missing, the
     * result is NO_TIME_SECOND, so two words without timing compare as being in the same sentence.
     */
    private fun sentenceStartSecond(word: MinutesWord): Long =
        (word.subSentenceStartMs ?: word.sentenceModel?.startTime)?.let { timelineSecond(it.toLong()) } ?: NO_TIME_SECOND

    private fun wordsFromSentenceStart(
        words: List<MinutesWord>,
        targetWord: MinutesWord,
        sentenceStartSecond: Long,
    ): List<MinutesWord> {
        // Without a sentence start, only the target word is highlighted.
        if (sentenceStartSecond < 0L) return listOf(targetWord)
        val targetStartSecond = timelineSecond(targetWord.startMs)
        return words
            .filter { word ->
                val startSecond = timelineSecond(word.startMs)
                // Only words between the sentence start and the target that report the same
                // sentence start qualify. If none do, the target word alone is used.
                startSecond >= sentenceStartSecond &&
                    startSecond <= targetStartSecond &&
                    sentenceStartSecond(word) == sentenceStartSecond
            }
            .ifEmpty { listOf(targetWord) }
    }

    private companion object {
        const val NO_TIME_SECOND = -1L
    }
}
