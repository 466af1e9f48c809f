package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.saas.QNSwitchConfigs

/**
 * With the aggressive product form switch on, no playback highlight is shown.
 */
fun displayedTranscriptPlaybackHighlights(
    highlights: Set<String>,
    aggressiveProductForm: Boolean = QNSwitchConfigs.isAggressiveProductForm()
): Set<String> = if (aggressiveProductForm) emptySet() else highlights

/**
 * Equal positions count as having left the viewport.
 */
fun hasTranscriptOutlineLeftViewport(
    outlinePosition: Int,
    viewportPosition: Int
): Boolean = outlinePosition <= viewportPosition

internal fun resolveTranscriptFollowDirection(
    previousPlaybackPosition: Int,
    currentPlaybackPosition: Int,
    outlinePosition: Int,
    lastOutlineScrolledPosition: Int?
): MinutesTranscriptFollowDirection = when {
    // A recorded outline scroll wins over playback movement; last 10 with outline 4 gives DOWN.
    lastOutlineScrolledPosition != null && lastOutlineScrolledPosition > outlinePosition -> {
        MinutesTranscriptFollowDirection.DOWN
    }
    lastOutlineScrolledPosition != null -> MinutesTranscriptFollowDirection.UP
    // Without an outline scroll, an unchanged playback position gives UP.
    currentPlaybackPosition > previousPlaybackPosition -> MinutesTranscriptFollowDirection.DOWN
    else -> MinutesTranscriptFollowDirection.UP
}

/**
 * All conditions must hold; the button shows only while the user scrolls a visible detail.
 */
internal fun shouldShowTranscriptFollowButton(
    hasPlaybackTarget: Boolean,
    readOnly: Boolean,
    isLoading: Boolean,
    isEditing: Boolean,
    detailVisible: Boolean,
    userScrollingDetail: Boolean
): Boolean = hasPlaybackTarget &&
        !readOnly &&
        !isLoading &&
        !isEditing &&
        detailVisible &&
        userScrollingDetail
