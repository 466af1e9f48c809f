/*
 * Tracks in-progress text edits to minutes paragraphs and turns them into an update request.
 * Paragraphs are keyed by startMs. Untouched originals live in sourceParagraphs, while the first
 * real edit to a paragraph stores a deep copy in modifyParagraphs, so later edits never touch the
 * source object. Each edit is described as "at offset start, before characters were replaced by
 * count characters", and word and mark offsets are shifted to match. buildRequest snapshots the
 * edited contents, and applyServerResult later promotes only the copies still matching that
 * snapshot. setSource must be called before any edit, because edits to unknown keys are ignored.
 */
package com.obtaren.qwnote.paas.detail.edit

import com.obtaren.qwnote.paas.detail.model.MinutesParagraph
import com.obtaren.qwnote.paas.detail.model.MinutesWord
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesMarkModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesModifyParagraphModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesSentenceModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesUpdateParagraphRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesWordModel

import java.util.TreeMap

class MinutesParagraphEditSession {
    /**
     * Holds the original paragraphs keyed by startMs, in setSource order. If two paragraphs share
     * a startMs, the later one replaces the earlier.
     */
    private val sourceParagraphs = LinkedHashMap<Long, MinutesParagraph>()
    /**
     * Holds edited deep copies under the same startMs keys. A TreeMap makes buildRequest and
     * applyServerResult visit them in ascending start time.
     */
    private val modifyParagraphs = TreeMap<Long, MinutesParagraph>()
    /**
     * Holds the content of each modified paragraph as captured by buildRequest. It is null when no
     * snapshot exists, or after discardChanges, setSource or applyServerResult.
     */
    private var pendingContents: Map<Long, String>? = null

    fun hasChanges(): Boolean = modifyParagraphs.isNotEmpty()

    fun modifiedCount(): Int = modifyParagraphs.size

    /**
     * For each source paragraph, this returns its edited copy if there is one, otherwise the
     * original, then sorts the result by start time.
     */
    fun currentParagraphs(): List<MinutesParagraph> {
        return sourceParagraphs.values.map { original ->
            modifyParagraphs[original.startMs] ?: original
        }.sortedBy { it.startMs }
    }

    /**
     * The id is looked up against the startMs keys of the modified map.
     */
    fun isModified(paragraphId: Long): Boolean = modifyParagraphs.containsKey(paragraphId)

    /**
     * Clears edits and any pending snapshot as well, so a new source never inherits old
     * modifications.
     */
    fun setSource(paragraphs: List<MinutesParagraph>) {
        sourceParagraphs.clear()
        modifyParagraphs.clear()
        pendingContents = null
        paragraphs.forEach { sourceParagraphs[it.startMs] = it }
    }

    /**
     * Returns false for an unknown key or a range outside the current text. For example, with
     * content "hello world", start 6, length 5 and replacement "there", the result is "hello
     * there". That result is passed on as before=5 and count=5.
     */
    fun replaceRange(paragraphId: Long, start: Int, length: Int, replacement: String): Boolean {
        val paragraph = modifyParagraphs[paragraphId] ?: sourceParagraphs[paragraphId] ?: return false
        val content = paragraph.content
        val end = start + length
        // start > end can only happen when length is negative.
        if (start < 0 || end > content.length || start > end) return false

        val nextContent = buildString {
            append(content, 0, start)
            append(replacement)
            append(content, end, content.length)
        }
        modifyParagraph(paragraphId, nextContent, start, length, replacement.length)
        return true
    }

    /**
     * text is the full new content. The copy is made lazily, and text equal to the original is
     * skipped, so a no-op edit never marks a paragraph as modified.
     */
    fun modifyParagraph(paragraphId: Long, text: CharSequence, start: Int, before: Int, count: Int) {
        if (!modifyParagraphs.containsKey(paragraphId)) {
            val original = sourceParagraphs[paragraphId] ?: return
            if (original.content == text.toString()) return
            modifyParagraphs[paragraphId] = original.deepCopy()
        }
        val paragraph = modifyParagraphs[paragraphId] ?: return
        if (paragraph.content == text.toString()) return
        // Words and marks are shifted using the edit offsets, measured against the content as it
        // was before this edit.
        modifyWords(paragraph, text, start, before, count)
        modifyMarks(paragraph, start, before, count)
        paragraph.content = text.toString()
        // Keep the paragraph content in sync with its words
        val sb = StringBuilder()
        // Concatenates word contents in key order. If the word bookkeeping disagrees with text,
        // the words win, so content and words can never diverge.
        paragraph.words?.forEach { (_, word) -> sb.append(word.content) }
        if (paragraph.content != sb.toString()) {
            paragraph.content = sb.toString()
        }
    }

    /**
     * Drops all edits and the snapshot, but keeps the source paragraphs.
     */
    fun discardChanges() {
        modifyParagraphs.clear()
        pendingContents = null
    }

    /**
     * Returns the keys that were promoted to source. If a paragraph changed after buildRequest, it
     * no longer matches the snapshot and stays modified. For example, the snapshot has "abc" but
     * the copy is now "abcd". With no snapshot at all, every modified entry is promoted.
     */
    fun applyServerResult(resultData: List<MinutesParagraphModel>?): List<Long> {
        val snapshot = pendingContents
        pendingContents = null
        val updatedIds = mutableListOf<Long>()
        val iterator = modifyParagraphs.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (snapshot != null && snapshot[entry.key] != entry.value.content) continue
            updatedIds.add(entry.key)
            sourceParagraphs[entry.key] = entry.value
            iterator.remove()
        }

        // Server models replace only paragraphs that are already known and not still being edited.
        // The translate fields are carried over from the previous source object rather than taken
        // from the model.
        resultData?.forEach { model ->
            val startTime = model.startTime ?: return@forEach
            if (!sourceParagraphs.containsKey(startTime)) return@forEach
            if (modifyParagraphs.containsKey(startTime)) return@forEach
            val origin = sourceParagraphs[startTime]
            sourceParagraphs[startTime] = MinutesParagraph.from(model).apply {
                translateContent = origin?.translateContent
                translateWords = origin?.translateWords
                translateMarks = origin?.translateMarks
            }
        }
        return updatedIds
    }

    /**
     * Returns null when nothing is modified. Otherwise it records pendingContents, which
     * applyServerResult compares against. It must therefore run before applyServerResult for the
     * in-flight check to apply.
     */
    fun buildRequest(taskUuid: String): MinutesUpdateParagraphRequestModel? {
        if (modifyParagraphs.isEmpty()) return null
        pendingContents = modifyParagraphs.mapValues { it.value.content }
        val request = MinutesUpdateParagraphRequestModel().apply {
            this.taskUuid = taskUuid
            modifyParagraphs = mutableListOf()
        }
        request.modifyParagraphs.addAll(
            modifyParagraphs.mapNotNull { (_, paragraph) ->
                val origin = paragraph.originModel ?: return@mapNotNull null
                MinutesModifyParagraphModel().apply {
                    paragraphId = origin.uuid
                    uid = origin.uid
                    nickName = origin.nickName
                    startTime = origin.startTime
                    endTime = origin.endTime
                    this.paragraph = paragraph.content
                    speakerId = origin.speakerId
                    subSpeakerUid = origin.subSpeakerUid
                    subSpeakerNickname = origin.subSpeakerNickname
                    subSpeakerId = origin.subSpeakerId
                    content = paragraph.getContentModels()
                    mark = paragraph.getMarkModel()
                }
            }
        )
        return request
    }

    /**
     * A replacement is handled as a delete followed by an insert at the same start. When both
     * before and count are zero, nothing happens.
     */
    private fun modifyWords(paragraph: MinutesParagraph, text: CharSequence, start: Int, before: Int, count: Int) {
        when {
            before == 0 && count > 0 -> addWord(text, start, count, paragraph)
            before > 0 && count == 0 -> deleteWord(start, before, paragraph)
            before > 0 && count > 0 -> {
                deleteWord(start, before, paragraph)
                addWord(text, start, count, paragraph)
            }
        }
    }

    private fun modifyMarks(paragraph: MinutesParagraph, start: Int, before: Int, count: Int) {
        // Marks are only shifted when the paragraph already has some.
        if (paragraph.marks.isNullOrEmpty()) return
        when {
            before == 0 && count > 0 -> addMark(start, count, paragraph)
            before > 0 && count == 0 -> deleteMark(start, before, paragraph)
            before > 0 && count > 0 -> {
                deleteMark(start, before, paragraph)
                addMark(start, count, paragraph)
            }
        }
    }

    /**
     * add is taken from the new text, where the inserted characters sit at start until start +
     * count.
     */
    private fun addWord(text: CharSequence, start: Int, count: Int, paragraph: MinutesParagraph) {
        val add = text.subSequence(start, start + count).toString()
        if (paragraph.words == null) {
            paragraph.words = TreeMap()
        }
        val words = paragraph.words!!
        // With no words, a single word holding just the inserted text is created at index 0, keyed
        // by the paragraph start time. Its id is built from the origin uuid, or paragraphId, plus
        // "#0".
        if (words.isEmpty()) {
            val startTimeModified = paragraph.startMs
            val originModel = paragraph.originModel
            val newWordId = (originModel?.uuid?.toString() ?: paragraph.paragraphId) + "#0"
            val endTimeModified = originModel?.endTime ?: paragraph.endMs
            val sentenceModel = MinutesSentenceModel().apply {
                uid = originModel?.uid
                startTime = startTimeModified
                endTime = originModel?.endTime
            }
            val wordModel = MinutesWordModel().apply {
                endTime = originModel?.endTime
                wordId = newWordId
            }
            words[startTimeModified] = MinutesWord(
                newWordId,
                startTimeModified,
                endTimeModified,
                add,
                0,
                sentenceModel,
                null,
                wordModel
            )
            return
        }

        // Words ending before start are untouched. A word ending exactly at start absorbs the
        // insertion, so boundary inserts go to the preceding word. Example: words "Hi"@0 and "
        // there"@2, inserting "!" at 2 gives "Hi!", and " there" moves to index 3.
        words.forEach { (_, word) ->
            val wordEndPos = word.index + word.content.length
            if (wordEndPos < start) return@forEach
            when {
                word.index >= start -> {
                    // At offset 0 the first word takes the text as a prefix instead of being
                    // shifted.
                    if (start == 0 && word.index == 0) {
                        word.content = StringBuilder(add).append(word.content).toString()
                    } else {
                        word.index += count
                    }
                }
                wordEndPos == start -> word.content += add
                else -> {
                    val suffix = start - word.index
                    word.content = StringBuilder(word.content.substring(0, suffix))
                        .append(add)
                        .append(word.content.substring(suffix))
                        .toString()
                }
            }
        }
    }

    private fun deleteWord(start: Int, count: Int, paragraph: MinutesParagraph) {
        val end = start + count
        val words = paragraph.words
        if (words.isNullOrEmpty()) return
        // Walks from the highest key down and stops at the first word ending at or before start.
        // This assumes key order follows text order.
        val iterator = words.descendingMap().iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val word = item.value
            val wordEndPos = word.index + word.content.length
            if (wordEndPos <= start) break
            // Cases: the word lies fully after the range (shift left), fully inside it (remove),
            // begins inside it (keep the tail), contains it (cut the middle), or ends inside it
            // (keep the head). Example: "hello"@6, deleting start 4 count 4 (end 8), leaves
            // "llo"@4.
            when {
                word.index >= end -> word.index -= count
                start <= word.index && wordEndPos <= end -> iterator.remove()
                start <= word.index && word.index < end -> {
                    word.content = word.content.substring(end - word.index)
                    word.index = start
                }
                end < wordEndPos -> word.content = word.content.substring(0, start - word.index) +
                    word.content.substring(end - word.index)
                else -> word.content = word.content.substring(0, start - word.index)
            }
        }
    }

    private fun addMark(start: Int, count: Int, paragraph: MinutesParagraph) {
        // Marks at or after start shift right. A mark spanning start grows, for example index 2
        // length 3 plus 2 chars at 4 gives length 5. A mark ending exactly at start is not
        // extended.
        paragraph.marks?.forEach { mark ->
            when {
                mark.index >= start -> mark.index += count
                start < mark.index + mark.length -> mark.length += count
            }
        }
    }

    private fun deleteMark(start: Int, count: Int, paragraph: MinutesParagraph) {
        val end = start + count
        val marks = paragraph.marks ?: return
        // Iterating indices in reverse keeps removeAt from disturbing entries not yet visited. The
        // break relies on marks being ordered by position.
        for (index in marks.indices.reversed()) {
            val mark = marks[index]
            val markEndPos = mark.index + mark.length
            if (markEndPos <= start) break
            // Example: a mark at 5 with length 4, deleting start 3 count 4 (end 7), keeps the two
            // chars after 7 as index 3, length 2.
            when {
                mark.index >= end -> mark.index -= count
                start <= mark.index && markEndPos <= end -> marks.removeAt(index)
                start <= mark.index && mark.index < end -> {
                    mark.length -= end - mark.index
                    mark.index = start
                }
                // Here the deleted range lies inside the mark, so only its length shrinks.
                end < markEndPos -> mark.length -= count
                else -> mark.length = start - mark.index
            }
        }
    }

    /**
     * Consecutive words whose sentence start times are equal, including both null, are merged into
     * one sentence model. Their text is concatenated and their word models are appended.
     */
    private fun MinutesParagraph.getContentModels(): MutableList<MinutesSentenceModel> {
        val contentSentence = mutableListOf<MinutesSentenceModel>()
        var lastSentence: MinutesSentenceModel? = null
        words?.forEach { (_, item) ->
            val wordModel = MinutesWordModel().apply {
                word = item.content
                startTime = item.startMs
                endTime = item.originModel?.endTime
                wordId = item.originModel?.wordId
            }
            val last = lastSentence
            if (last != null && last.startTime == item.sentenceModel?.startTime) {
                last.sentence = (last.sentence ?: "") + item.content
                last.words.add(wordModel)
            } else {
                lastSentence = MinutesSentenceModel().apply {
                    uid = item.sentenceModel?.uid
                    startTime = item.sentenceModel?.startTime
                    endTime = item.sentenceModel?.endTime
                    sentence = item.content
                    words = mutableListOf(wordModel)
                }
                contentSentence.add(lastSentence!!)
            }
        }
        return contentSentence
    }

    /**
     * Returns null rather than an empty list when there are no marks. Otherwise it copies each
     * mark field by field.
     */
    private fun MinutesParagraph.getMarkModel(): MutableList<MinutesMarkModel>? {
        if (marks.isNullOrEmpty()) return null
        return MutableList(marks!!.size) { index ->
            val item = marks!![index]
            MinutesMarkModel().apply {
                startTime = item.startTime
                endTime = item.endTime
                this.index = item.index
                length = item.length
                wordId = item.wordId
                type = item.type
            }
        }
    }
}
