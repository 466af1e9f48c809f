package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.saas.QNSwitchConfigs
import com.obtaren.qwnote.saas.R

/**
 * Auto-rotation is on only for translate mode in split view; every other mode pairing returns
 * false.
 */
fun shouldEnableRealtimeScreenAutoRotation(
    pageMode: MinutesRealtimePageMode,
    viewMode: MinutesRealtimeTranslationViewMode
): Boolean {
    return pageMode == MinutesRealtimePageMode.TranslateMode &&
        viewMode == MinutesRealtimeTranslationViewMode.SPLIT
}

internal fun resolveRealtimeTrailingAction(
    isIncognito: Boolean,
    hideIncognitoEntry: Boolean = QNSwitchConfigs.INSTANCE.isAggressiveProductForm()
): MinutesRealtimeTrailingAction = when {
    // The hide check comes first, so a hidden entry wins even while incognito is on.
    hideIncognitoEntry -> MinutesRealtimeTrailingAction.HIDDEN
    isIncognito -> MinutesRealtimeTrailingAction.INCOGNITO
    else -> MinutesRealtimeTrailingAction.MORE
}

internal fun shouldExposeRealtimeIncognitoEntry(
    isIncognitoModeEnabled: Boolean,
    hideIncognitoEntry: Boolean = QNSwitchConfigs.INSTANCE.isAggressiveProductForm()
): Boolean = resolveRealtimeTrailingAction(isIncognitoModeEnabled, hideIncognitoEntry) ==
    MinutesRealtimeTrailingAction.INCOGNITO

/**
 * Unlike the two above, hiding defaults to false here, so the status shows whenever incognito is
 * enabled.
 */
internal fun shouldExposeRealtimeIncognitoStatus(
    isIncognitoModeEnabled: Boolean,
    hideIncognitoEntry: Boolean = false
): Boolean = isIncognitoModeEnabled && !hideIncognitoEntry

internal fun realtimeIncognitoDescriptionRes(isIncognitoModeEnabled: Boolean): Int =
    if (isIncognitoModeEnabled) {
        R.string.qwennote_realtime_incognito_chip_on
    } else {
        R.string.qwennote_realtime_incognito_chip_transcript_deleted
    }
