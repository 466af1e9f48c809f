/*
 * Keeps the composer's content as a list of plain-text and labeled segments and edits it through
 * flat character indices. Every stored list passes through normalizeSegments, so no segment is
 * empty and no two text segments are adjacent. normalizeRange widens any range that touches a
 * labeled segment to cover the whole segment. replaceRange uses that range to slice the kept text
 * and truncates the insertion to the room left under maxLength. toRawIndex and toSourceOffset map
 * between flat indices and a raw index space in which each labeled segment is one position.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import unnamed.TextRange

/**
 * 聊天输入区的编辑缓冲封装。
 *
 * 它把平面文本索引和内部 segment 结构互相映射：
 * - 标签 segment 只能整体选中、整体替换。
 * - controller 负责插入、替换时保持 segment 结构一致。
 */
internal class ChatComposerEditingController(
    initialSegments: List<ChatComposerSegment>,
    val maxLength: Int? = DEFAULT_MAX_LENGTH
) {
    /**
     * Always replaced with a new normalized list, never changed in place; getSegments returns the
     * current list.
     */
    private var segments: List<ChatComposerSegment> = normalizeSegments(initialSegments)

    fun getSegments(): List<ChatComposerSegment> = segments

    /**
     * Example: maxLength 10 and "hello world" (11 chars), replacing [0, 5): the kept " world" is
     * 6, so 4 chars of replacement fit. If the kept text already exceeds maxLength,
     * availableLength goes negative, nothing is inserted, and the kept text stays.
     */
    fun replaceRange(start: Int, end: Int, replacement: List<ChatComposerSegment>) {
        val range = normalizeRange(start, end)
        val before = sliceSegments(0, range.start)
        val after = sliceSegments(range.end, segments.sumOf { segment -> segment.text.length })
        // 可插入长度 = 上限 - 替换区间之外保留的文本长度
        val availableLength = if (maxLength != null) {
            maxLength - (before + after).sumOf { it.text.length }
        } else {
            Int.MAX_VALUE
        }
        segments = normalizeSegments(before + truncateSegments(replacement, availableLength) + after)
    }

    fun readableText(start: Int, end: Int): String {
        val range = normalizeRange(start, end)
        val text = segments.joinToString(separator = "") { it.text }
        return text.substring(range.start, range.end)
    }

    fun normalizeRange(start: Int, end: Int): TextRange {
        val totalLength = segments.sumOf { it.text.length }
        var safeStart = minOf(start, end).coerceIn(0, totalLength)
        var safeEnd = maxOf(start, end).coerceIn(safeStart, totalLength)
        var cursor = 0
        segments.forEach { segment ->
            val segmentEnd = cursor + segment.text.length
            if (segment is ChatComposerSegment.ChatComposerLabeledSegment &&
                safeStart < segmentEnd &&
                safeEnd > cursor
            ) {
                safeStart = minOf(safeStart, cursor)
                safeEnd = maxOf(safeEnd, segmentEnd)
            }
            cursor = segmentEnd
        }
        return TextRange(safeStart, safeEnd)
    }

    // 标签 segment 在 raw 索引中只占一位
    fun toRawIndex(start: Int, end: Int): UInt? {
        val normalizedIndex = minOf(start, end)
        val totalLength = segments.sumOf { it.text.length }
        if (start < 0 || end < 0 || start > totalLength || end > totalLength) {
            return null
        }

        var cursor = 0
        var rawCursor = 0
        segments.forEach { segment ->
            val segmentEnd = cursor + segment.text.length
            if (normalizedIndex < segmentEnd) {
                val inSegmentOffset = if (segment is ChatComposerSegment.ChatComposerLabeledSegment) {
                    0
                } else {
                    normalizedIndex - cursor
                }
                return (rawCursor + inSegmentOffset).toUInt()
            }
            rawCursor += if (segment is ChatComposerSegment.ChatComposerLabeledSegment) 1 else segment.text.length
            cursor = segmentEnd
        }
        return rawCursor.toUInt()
    }

    /**
     * The inverse of toRawIndex. The unsigned compare makes a negative index never match a
     * segment, so it returns null. Example: with the segments above, 2 gives 2, 3 gives 5, 5 gives
     * 7, and 6 gives null.
     */
    fun toSourceOffset(plainIndex: Int): Int? {
        var plainCursor = 0
        var sourceCursor = 0
        segments.forEach { segment ->
            val segmentPlainEnd =
                (if (segment is ChatComposerSegment.ChatComposerLabeledSegment) 1 else segment.text.length) + plainCursor
            if (plainIndex.toUInt() < segmentPlainEnd.toUInt()) {
                return when (segment) {
                    is ChatComposerSegment.ChatComposerLabeledSegment -> sourceCursor
                    else -> sourceCursor + (plainIndex - plainCursor)
                }
            }
            plainCursor = segmentPlainEnd
            sourceCursor += segment.text.length
        }
        return if (plainIndex == plainCursor) sourceCursor else null
    }

    /**
     * Text segments are cut to the range, but a labeled segment is added whole if any part
     * overlaps, so callers pass ranges already widened by normalizeRange. The result is not
     * normalized.
     */
    fun sliceSegments(start: Int, end: Int): List<ChatComposerSegment> {
        val result = mutableListOf<ChatComposerSegment>()
        var cursor = 0
        segments.forEach { segment ->
            val segmentStart = (start - cursor).coerceAtLeast(0)
            val segmentEnd = (end - cursor).coerceAtMost(segment.text.length)
            cursor += segment.text.length
            if (segmentStart >= segmentEnd) {
                return@forEach
            }
            result += when (segment) {
                is ChatComposerSegment.TextSegment ->
                    ChatComposerSegment.TextSegment(segment.text.substring(segmentStart, segmentEnd))
                else -> segment
            }
        }
        return result
    }

    companion object {
        const val DEFAULT_MAX_LENGTH = 5_000

        /**
         * Keeps segments in order while they fit. The first that does not fit is cut only if it is
         * plain text; a label is dropped, and so is everything after it. A negative maxLength
         * counts as 0.
         */
        fun truncateSegments(
            segments: List<ChatComposerSegment>,
            maxLength: Int
        ): List<ChatComposerSegment> {
            val limit = maxLength.coerceAtLeast(0)
            val result = mutableListOf<ChatComposerSegment>()
            var consumed = 0
            for (segment in segments) {
                val segmentText = segment.text
                if (segmentText.length <= limit - consumed) {
                    result += segment
                    consumed += segmentText.length
                    continue
                }
                if (segment is ChatComposerSegment.TextSegment) {
                    var safeLimit = limit - consumed
                    // Avoids splitting a surrogate pair. Example: limit 3 on "ab😀" would end on
                    // the high surrogate, so only "ab" is kept.
                    if (safeLimit > 0 && segmentText[safeLimit - 1].isHighSurrogate()) {
                        safeLimit -= 1
                    }
                    if (safeLimit > 0) {
                        result += ChatComposerSegment.TextSegment(segmentText.substring(0, safeLimit))
                    }
                }
                break
            }
            return normalizeSegments(result)
        }

        /**
         * Drops empty segments and merges adjacent text segments; labeled segments are never
         * merged.
         */
        private fun normalizeSegments(segments: List<ChatComposerSegment>): List<ChatComposerSegment> =
            segments
                .filter { it.text.isNotEmpty() }
                .fold(mutableListOf<ChatComposerSegment>()) { normalized, segment ->
                    val last = normalized.lastOrNull()
                    if (segment is ChatComposerSegment.TextSegment &&
                        last is ChatComposerSegment.TextSegment
                    ) {
                        normalized[normalized.lastIndex] =
                            ChatComposerSegment.TextSegment(last.text + segment.text)
                    } else {
                        normalized += segment
                    }
                    normalized
                }
    }
}
