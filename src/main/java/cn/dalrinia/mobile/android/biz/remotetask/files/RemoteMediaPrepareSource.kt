/*
 * Prepares an audio or video player for one playback generation and suspends until the player is
 * prepared. It resets the previous player, checks the generation against the store, stores the
 * lease, then builds the player view, records it and its release action on the playback, attaches
 * it and hands it the source. Prepared and failed callbacks end the wait, turning outcomes for a
 * generation no longer current into Cancelled.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.base.media.QWVideoPlayerError
import cn.dalrinia.mobile.android.base.media.QWVideoPlayerView
import cn.dalrinia.mobile.android.biz.filepreview.AudioPlayerView
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteFilePreviewView.RemoteMediaPlayback
import com.alibaba.dalrinia.core.MediaFilePlaybackFailure
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.PlayerListener
import unnamed.PreparedListener

class RemoteMediaPrepareSource(
    private val playback: RemoteMediaPlayback,
    private val generation: Long,
    private val local: RemoteFileStore.Lease,
    private val view: RemoteFilePreviewView,
    private val source: String,
) {

    suspend fun invoke() {
        if (!playback.store.isOpen(generation)) {
            throw MediaFilePlaybackFailure.Cancelled()
        }
        playback.resetPlayer()
        // Rechecked after resetPlayer so the lease is only stored while this generation is still
        // current.
        if (!playback.store.isCurrent(generation)) {
            throw MediaFilePlaybackFailure.Cancelled()
        }
        playback.lease = local
        // Resumes at most once: isActive guards both callbacks, so a repeated prepared or failed
        // signal, or one after cancellation, does not resume again.
        suspendCancellableCoroutine<Unit> { continuation ->
            val prepared = {
                if (continuation.isActive) {
                    if (playback.store.isCurrent(generation)) {
                        continuation.resume(Unit)
                    } else {
                        continuation.resumeWithException(MediaFilePlaybackFailure.Cancelled())
                    }
                }
            }
            // While waiting, a player failure ends the wait with Unsupported, or with Cancelled if
            // the generation is no longer current.
            val failed = {
                val failure = MediaFilePlaybackFailure.Unsupported()
                if (continuation.isActive) {
                    continuation.resumeWithException(
                        if (playback.store.isCurrent(generation)) {
                            failure
                        } else {
                            MediaFilePlaybackFailure.Cancelled()
                        },
                    )
                } else if (playback.store.isCurrent(generation)) {
                    // Failures after preparation has finished go to the failure callback.
                    playback.failureCallback?.invoke(generation.toULong(), failure)
                }
                Unit
            }
            // Registered before the player is created, so a cancellation from here on forwards
            // this generation to playback.cancel.
            continuation.invokeOnCancellation { playback.cancel(generation) }
            // Audio uses AudioPlayerView and releases it on release; video uses QWVideoPlayerView,
            // stops playback on release and ignores completion.
            if (playback.isAudio) {
                val audioView =
                    AudioPlayerView(view.context).apply {
                        setListener(
                            object : PreparedListener {
                                override fun onPrepared() = prepared()

                                override fun onFailed() = failed()
                            },
                        )
                    }
                // The view and its release action are stored before attaching and loading, so they
                // are already set when either callback fires.
                playback.playerView = audioView
                playback.onRelease = { audioView.release() }
                view.attachPlayer(audioView)
                audioView.preparePlayer(source)
            } else {
                val videoView =
                    QWVideoPlayerView(view.context).apply {
                        setListener(
                            object : PlayerListener {
                                override fun onPrepared(duration: Long) = prepared()

                                override fun onCompletion() = Unit

                                override fun onError(error: QWVideoPlayerError) = failed()
                            },
                        )
                    }
                playback.playerView = videoView
                playback.onRelease = { videoView.stopPlayback() }
                view.attachPlayer(videoView)
                videoView.setVideoUrl(source)
            }
        }
    }
}
