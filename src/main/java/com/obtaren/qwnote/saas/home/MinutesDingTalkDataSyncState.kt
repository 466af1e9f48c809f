/*
 * Sync dialog states: hidden, syncing with a percent, or showing the completion explanation.
 */
package com.obtaren.qwnote.saas.home

sealed class MinutesDingTalkDataSyncState {
    object Hidden : MinutesDingTalkDataSyncState()

    data class Syncing(val percent: Int) : MinutesDingTalkDataSyncState()

    object CompletedExplanation : MinutesDingTalkDataSyncState()
}
