/*
 * Models a list load as idle, loading, failed, or holding the loaded items plus a flag that tells
 * whether more can be fetched.
 */
package com.obtaren.qwnote.saas.home

import com.obtaren.qwnote.dinger.audiomemo.AudioMemoItem

sealed class AudioMemoLoadState {
    object Idle : AudioMemoLoadState()

    object Loading : AudioMemoLoadState()

    data class Content(
        val items: List<AudioMemoItem>,
        val hasMore: Boolean
    ) : AudioMemoLoadState()

    object Error : AudioMemoLoadState()
}
