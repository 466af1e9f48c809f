package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.paas.detail.model.MinutesChapter
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.paas.home.model.MinutesListStatus
import com.obtaren.qwnote.saas.QNSwitchConfigs
import com.obtaren.qwnote.saas.detail.isTranscriptionUnfinished

/**
 * A null or false isIncognitoMode is STANDARD. Incognito keeps the transcript only when incognito
 * transcription is enabled; otherwise only chapters are shown.
 */
internal fun transcriptContentMode(detail: MinutesDetail): MinutesTranscriptContentMode = when {
    detail.portalTaskModel.isIncognitoMode != true -> MinutesTranscriptContentMode.STANDARD
    detail.incognitoSetting?.enableIncognitoTranscribe == true -> MinutesTranscriptContentMode.INCOGNITO_RETAINED
    else -> MinutesTranscriptContentMode.INCOGNITO_CHAPTERS_ONLY
}

internal fun shouldRenderTranscriptSticky(hasChapters: Boolean, showsTranscriptContent: Boolean, canShowSticky: Boolean): Boolean = hasChapters && showsTranscriptContent && canShowSticky

/**
 * The player is never allowed in the aggressive form or in incognito mode.
 */
internal fun allowsTranscriptPlayer(detail: MinutesDetail, aggressive: Boolean = QNSwitchConfigs.isAggressiveProductForm()): Boolean = !aggressive &&
    detail.portalTaskModel.isIncognitoMode != true

/**
 * Unlike the player, sticky chapters stay allowed in the aggressive form even when incognito.
 */
internal fun allowsTranscriptStickyChapters(detail: MinutesDetail, aggressive: Boolean = QNSwitchConfigs.isAggressiveProductForm()): Boolean = aggressive ||
    detail.portalTaskModel.isIncognitoMode != true

internal fun shouldRenderTranscriptPlayer(canShowPlayer: Boolean): Boolean = canShowPlayer

internal fun shouldExpandTranscriptPlayerByDefault(listStatus: MinutesListStatus): Boolean = listStatus.isTranscriptionUnfinished()

/**
 * A blank chapterId falls back to start time plus title. Chapters sharing both therefore share a
 * key.
 */
internal fun stickyChapterKey(chapter: MinutesChapter): String = chapter.chapterId.ifBlank { "${chapter.startMs}:${chapter.title}" }

/**
 * Rebuild when the list or the sticky chapter changes. Scroll is adjusted only when the sticky key
 * changes.
 */
internal fun stickyChapterRenderDecision(previousChapters: List<MinutesChapter>, previousStickyKey: String?, chapters: List<MinutesChapter>, sticky: MinutesChapter): StickyChapterRenderDecision {
    val stickyChanged = previousStickyKey != stickyChapterKey(sticky)
    return StickyChapterRenderDecision(
        rebuild = previousChapters != chapters || stickyChanged,
        adjustScroll = stickyChanged,
    )
}

/**
 * Preload only once transcription is completed and the mode shows the transcript. A null status
 * never preloads.
 */
internal fun shouldPreloadTranscriptContent(detail: MinutesDetail, listStatus: MinutesListStatus?): Boolean =
    listStatus?.isTranscriptionCompleted() == true && transcriptContentMode(detail).showsTranscriptContent

internal fun shouldShowTranscriptIncognitoBanner(mode: MinutesTranscriptContentMode): Boolean = mode != MinutesTranscriptContentMode.STANDARD
