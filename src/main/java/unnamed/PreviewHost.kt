package unnamed

import com.alibaba.dalrinia.core.MediaFilePlaybackFailure

/** A media file preview (MediaFilePreviewBridge): wait for a change after a revision, report a playback failure, its state, retry, shut down, start. */
interface PreviewHost {
    suspend fun waitForChange(revision: ULong): PreviewSnapshot

    fun reportPlaybackFailure(generation: ULong, failure: MediaFilePlaybackFailure)

    fun snapshot(): PreviewSnapshot

    fun retry()

    fun shutdown()

    fun start()
}
