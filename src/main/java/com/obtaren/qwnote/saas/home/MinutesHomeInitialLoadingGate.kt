/*
 * Decides on each load-state update whether the home screen keeps showing its skeleton or reveals
 * its content, and it reveals only once. Error counts as finished, so a failed load still reveals
 * the content. With includeAudioMemos false, only the list state matters. After REVEAL_FROM_TOP,
 * every later call returns KEEP_CURRENT.
 */
package com.obtaren.qwnote.saas.home

internal class MinutesHomeInitialLoadingGate {
    private var contentRevealed = false

    fun update(
        listState: MinutesListLoadState,
        audioState: AudioMemoLoadState,
        includeAudioMemos: Boolean = true,
    ): MinutesHomeInitialLoadingAction {
        if (contentRevealed) return MinutesHomeInitialLoadingAction.KEEP_CURRENT

        val listReady = listState.isInitialLoadComplete()
        val audioReady = !includeAudioMemos || audioState.isInitialLoadComplete()
        if (!listReady || !audioReady) {
            return MinutesHomeInitialLoadingAction.SHOW_SKELETON_ONLY
        }

        contentRevealed = true
        return MinutesHomeInitialLoadingAction.REVEAL_FROM_TOP
    }

    private fun MinutesListLoadState.isInitialLoadComplete(): Boolean {
        return this is MinutesListLoadState.Content || this == MinutesListLoadState.Error
    }

    private fun AudioMemoLoadState.isInitialLoadComplete(): Boolean {
        return this is AudioMemoLoadState.Content || this == AudioMemoLoadState.Error
    }
}
