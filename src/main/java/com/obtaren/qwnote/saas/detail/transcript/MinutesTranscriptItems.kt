package com.obtaren.qwnote.saas.detail.transcript

import android.text.InputFilter
import com.obtaren.qwnote.paas.detail.model.MinutesChapter
import com.obtaren.qwnote.paas.detail.model.MinutesParagraph
import com.obtaren.qwnote.ui.widget.QNAvatarView
import java.util.Locale

/*
 * Row rules of the transcript list that MinutesTranscriptAdapter and the transcription page share.
 */

/** Chapters the outline shows while collapsed. */
internal const val COLLAPSED_OUTLINE_CHAPTER_COUNT = 3

/** Paragraph edits stay one line: typed or pasted line breaks are dropped. */
internal val NEWLINE_INPUT_FILTER = InputFilter { source, start, end, _, _, _ ->
    val text = source.subSequence(start, end)
    if (text.any { it == '\n' || it == '\r' }) text.filterNot { it == '\n' || it == '\r' } else null
}

/** The outline header first, then one row per paragraph when the mode shows the text, then the loading row. */
internal fun buildTranscriptItems(
    paragraphs: List<MinutesParagraph>,
    contentMode: MinutesTranscriptContentMode,
    loadingMore: Boolean,
): List<TranscriptItem> = buildList {
    add(HeaderItem.INSTANCE)
    if (contentMode.showsTranscriptContent) paragraphs.forEach { add(ParagraphItem(it)) }
    if (loadingMore) add(LoadingMoreItem.INSTANCE)
}

/** Each speaker keeps one avatar colour: speakers are numbered in order of first appearance. */
internal fun assignSpeakerPaletteIndices(paragraphs: List<MinutesParagraph>): Map<String, Int> {
    val speakerIndex = LinkedHashMap<String, Int>()
    return paragraphs.associate { paragraph ->
        val speaker = paragraph.originModel?.speakerId?.takeIf { it.isNotEmpty() } ?: paragraph.speakerName
        paragraph.paragraphId to speakerIndex.getOrPut(speaker) { speakerIndex.size }
    }
}

internal fun bindSpeakerAvatar(avatar: QNAvatarView, paragraph: MinutesParagraph, paletteIndex: Int) {
    avatar.setAvatar(paragraph.speakerName)
    avatar.setAvatarPaletteIndex(paletteIndex)
}

/** "mm:ss", or "h:mm:ss" from one hour on; negative times show as 00:00. */
internal fun formatTranscriptTime(timeMs: Long): String {
    val totalSeconds = timeMs.coerceAtLeast(0L) / 1000L
    val hours = totalSeconds / 3600L
    val minutes = totalSeconds / 60L % 60L
    val seconds = totalSeconds % 60L
    return if (hours > 0L) {
        String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}

/** All chapters when expanded or when the mode shows them all, else the first few. */
internal fun visibleOutlineChapters(
    chapters: List<MinutesChapter>,
    expanded: Boolean,
    showsAllChapters: Boolean,
): List<MinutesChapter> =
    if (expanded || showsAllChapters) chapters else chapters.take(COLLAPSED_OUTLINE_CHAPTER_COUNT)

/**
 * The chapter of the first paragraph row in the visible range: the last chapter starting at or
 * before it. Null while no paragraph row is visible.
 */
internal fun activeChapterForVisibleRange(
    chapters: List<MinutesChapter>,
    items: List<TranscriptItem>,
    firstVisibleItemPosition: Int,
    lastVisibleItemPosition: Int,
): MinutesChapter? {
    if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < firstVisibleItemPosition) return null
    val paragraph = (firstVisibleItemPosition..minOf(lastVisibleItemPosition, items.lastIndex))
        .firstNotNullOfOrNull { (items[it] as? ParagraphItem)?.paragraph } ?: return null
    return chapters.lastOrNull { it.startMs <= paragraph.startMs }
}
