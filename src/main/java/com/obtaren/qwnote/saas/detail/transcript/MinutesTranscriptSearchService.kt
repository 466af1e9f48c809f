/*
 * Finds every case-insensitive, literal occurrence of a query in the bound paragraphs' original or
 * translated text, and keeps the hits in paragraph order as one shared result with a cursor.
 * search rebuilds that result. nextResult steps the cursor. updateCurrentResult re-searches one
 * edited paragraph and puts the cursor back in place. Binding a different task discards the
 * result.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.paas.detail.data.MinutesDetailGateway
import com.obtaren.qwnote.paas.detail.edit.MinutesTextData
import com.obtaren.qwnote.paas.detail.model.MinutesParagraph

class MinutesTranscriptSearchService(
    textData: MinutesTextData,
    gateway: MinutesDetailGateway
) : MinutesTranscriptService(textData, gateway) {

    /**
     * Null before any search and after a search with no hits; nextResult and updateCurrentResult
     * change its list and indexes in place.
     */
    var searchResult: MinutesSearchResult? = null
        private set

    fun search(query: String, isTranslate: Boolean): MinutesSearchResult? {
        clearSearchResult()
        if (query.isBlank()) return null
        val resultList = mutableListOf<MinutesSearchResultItem>()
        textData.paragraphs.forEach { paragraph ->
            resultList += searchSingleParagraph(paragraph, query, isTranslate)
        }
        if (resultList.isNotEmpty()) {
            searchResult = MinutesSearchResult(resultList = resultList)
        }
        return searchResult
    }

    /**
     * Records the old position in lastIndex before stepping; at either end, or on an empty list,
     * the result is returned unchanged, so the cursor never wraps.
     */
    fun nextResult(isPrevBtn: Boolean): MinutesSearchResult? {
        val result = searchResult ?: return null
        if (result.resultList.isEmpty() ||
            isPrevBtn && result.curIndex == 0 ||
            !isPrevBtn && result.curIndex == result.resultList.size - 1
        ) return result
        result.lastIndex = result.curIndex
        result.curIndex =
            if (isPrevBtn) {
                (result.curIndex - 1).coerceAtLeast(0)
            } else {
                (result.curIndex + 1).coerceAtMost(result.resultList.size - 1)
            }
        return result
    }

    fun updateCurrentResult(
        curSearchResultItem: MinutesSearchResultItem,
        queryText: String,
        replaceText: String,
        translate: Boolean
    ) {
        val result = searchResult ?: return
        // Items are tied to their paragraph only by start time; if no paragraph has that start
        // time any more, nothing changes.
        val newPara = textData.paragraphs.find { it.startMs == curSearchResultItem.paragraphStartTime } ?: return
        val firstIndex = result.resultList.indexOfFirst { it.paragraphStartTime == newPara.startMs }
        val lastIndex =
            result.resultList.indexOfLast { it.paragraphStartTime == newPara.startMs }
        // Re-run the search on the edited paragraph and swap in its new results
        val newParaResult = searchSingleParagraph(newPara, queryText, translate)
        // search appends paragraphs in order, so this paragraph's old items form one contiguous
        // run, which is swapped for the fresh hits; a paragraph that had no items gets nothing
        // inserted.
        if (firstIndex >= 0 && firstIndex <= lastIndex) {
            result.resultList = result.resultList.toMutableList().apply {
                repeat(lastIndex - firstIndex + 1) { removeAt(firstIndex) }
                addAll(firstIndex, newParaResult)
            }
        }
        // Finds the last item of this paragraph that starts before the replacement's end, or else
        // the item just before the paragraph's run. E.g. with [A0, A1, B0, B1, C0], current B0 at
        // index 10 and a three-character replacement, the list becomes [A0, A1, B1, C0]; no B item
        // starts before 13, so this is 1 and curIndex becomes 2 (B1).
        val newLastIndex =
            result.resultList.indexOfLast {
                it.paragraphStartTime == newPara.startMs &&
                    it.index < curSearchResultItem.index + replaceText.length
            }.takeIf { it >= 0 } ?: (firstIndex - 1).coerceAtLeast(-1)
        // With nothing after the replacement, the cursor stays on the final item (0 on an empty
        // list) and lastIndex resets to -1.
        if (newLastIndex == result.resultList.size - 1) {
            result.curIndex = newLastIndex.takeIf { it >= 0 } ?: 0
            result.lastIndex = -1
        } else {
            result.lastIndex = newLastIndex
            result.curIndex =
                (newLastIndex + 1).coerceAtMost((result.resultList.size - 1).coerceAtLeast(0))
        }
    }

    override fun bind(taskUuid: String) {
        // Checked before super.bind, so rebinding the same task keeps the current search.
        val changed = this.taskUuid != taskUuid
        super.bind(taskUuid)
        if (changed) {
            clearSearchResult()
        }
    }

    fun clearSearchResult() {
        searchResult = null
    }

    private fun searchSingleParagraph(
        paragraph: MinutesParagraph,
        queryText: String,
        isTranslate: Boolean
    ): List<MinutesSearchResultItem> {
        val text = if (isTranslate) paragraph.translateContent else paragraph.content
        val words = if (isTranslate) paragraph.translateWords else paragraph.words
        if (text.isNullOrEmpty()) return emptyList()
        val itemList = mutableListOf<MinutesSearchResultItem>()
        // The escaped query matches literally; findAll gives non-overlapping matches, so "aa"
        // occurs once in "aaa".
        Regex(Regex.escape(queryText), RegexOption.IGNORE_CASE).findAll(text).forEach { match ->
            val startIndex = match.range.first
            var wordStartMs = paragraph.startMs
            // The hit's startTime is the key of the last word whose index is at or before the
            // match, in map order; it falls back to the paragraph start.
            words?.let {
                for (entry in it) {
                    val wordIndex = entry.value.index
                    if (wordIndex <= startIndex) {
                        wordStartMs = entry.key
                    } else {
                        break
                    }
                }
            }
            itemList += MinutesSearchResultItem(
                paragraphStartTime = paragraph.startMs,
                index = startIndex,
                startTime = wordStartMs,
                length = queryText.length
            )
        }
        return itemList
    }
}
