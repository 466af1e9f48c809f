/*
 * Tracks a media bridge's snapshots and mirrors each phase on the view, waiting on the last seen
 * revision for the next snapshot until the phase becomes CLOSED.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.MediaFilePreviewBridge
import com.alibaba.dalrinia.core.MediaFilePreviewPhase

internal suspend fun RemoteFilePreviewView.observe(
    bridge: MediaFilePreviewBridge,
    playback: RemoteFilePreviewView.RemoteMediaPlayback,
) {
    var snapshot = bridge.snapshot()
    fun isReady() = when (snapshot.phase) {
        MediaFilePreviewPhase.LOADING -> {
            if (!playback.hasPlayerView) {
                showState(R.string.preview_all_files_loading)
            }
            true
        }

        MediaFilePreviewPhase.READY -> true
        MediaFilePreviewPhase.FAILED, MediaFilePreviewPhase.CLOSED -> {
            playback.cancel(snapshot.generation.toULong())
            showState(R.string.remote_file_unavailable)
            true
        }
    }

    var ready = isReady()
    // Every branch of isReady returns true, so only a CLOSED phase ends this loop; FAILED cancels
    // playback and keeps waiting.
    while (ready) {
        if (snapshot.phase == MediaFilePreviewPhase.CLOSED) {
            break
        }
        snapshot = runOnView { bridge.waitForChange(snapshot.revision.toULong()) }
        ready = isReady()
    }
}
