/*
 * Wraps one Android MediaPlayer at a time so callers can load audio, play, pause, seek and change
 * speed, and hear back through a listener. prepare releases any earlier player, builds a new one
 * with its callbacks and starts asynchronous preparation. The prepared flag, set only in the
 * on-prepared callback and cleared by release, gates playback calls and the getters, so before
 * then they do nothing or return 0. Each prepare stage is logged under a trace id taken from
 * elapsed realtime.
 */
package com.obtaren.qwnote.saas.detail.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.SystemClock
import com.obtaren.qwnote.base.api.QNTrace
import java.io.IOException

internal class AndroidMinutesAudioPlayer(
    context: Context,
    private val audioUsage: Int = AudioAttributes.USAGE_MEDIA,
    private val audioContentType: Int = AudioAttributes.CONTENT_TYPE_SPEECH
) : MinutesAudioPlayer {
    /**
     * Keeping the application context avoids holding on to a short-lived caller context such as an
     * activity.
     */
    private val context = context.applicationContext
    private var mediaPlayer: MediaPlayer? = null
    private var prepared = false
    /**
     * Survives across prepare calls, so a speed chosen earlier applies again when the next source
     * plays.
     */
    private var requestedSpeed = 1f

    // The interface's default: a URL or a plain local path, anything else reported as an error.
    override fun prepare(source: MinutesResolvedAudioSource, listener: MinutesAudioPlayer.Listener) =
        MinutesAudioPlayer.DefaultImpls.prepare(this, source, listener)

    override fun prepare(sourceUri: String, listener: MinutesAudioPlayer.Listener) {
        // Releasing first keeps at most one player alive and leaves prepared false until the new
        // source is ready.
        release()
        // The trace id doubles as the start time: every elapsedMs below is now minus this value.
        val traceId = SystemClock.elapsedRealtime()
        val sourceType = if (sourceUri.startsWith("/")) SOURCE_TYPE_LOCAL else SOURCE_TYPE_REMOTE
        val scheme = if (sourceType == SOURCE_TYPE_REMOTE) {
            sourceUri.substringBefore(SCHEME_SEPARATOR, "")
        } else {
            SOURCE_SCHEME_FILE
        }
        tracePrepare(
            "traceId=$traceId stage=prepare_started sourceType=$sourceType scheme=$scheme"
        )
        // Captured by the buffering lambda, so each prepare counts buckets afresh and the first
        // update is always logged.
        var lastLoggedBufferingBucket = -1
        val player = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(audioContentType)
                    .setUsage(audioUsage)
                    .build()
            )
            setOnPreparedListener {
                prepared = true
                val durationMs = it.duration.toLong().coerceAtLeast(0L)
                tracePrepare(
                    "traceId=$traceId stage=on_prepared " +
                        "elapsedMs=${SystemClock.elapsedRealtime() - traceId} " +
                        "durationMs=$durationMs"
                )
                listener.onPrepared(durationMs)
            }
            setOnBufferingUpdateListener { _, percent ->
                // Only log when buffering crosses into a new step bucket.
                val bucket = percent.coerceIn(0, BUFFERING_COMPLETE_PERCENT) / BUFFERING_LOG_STEP_PERCENT
                // With a step of 25, percents 0–24 fall in bucket 0 and 100 alone in bucket 4;
                // updates 10, 20, 30 log only 10 and 30.
                if (bucket != lastLoggedBufferingBucket) {
                    lastLoggedBufferingBucket = bucket
                    tracePrepare(
                        "traceId=$traceId stage=buffering_update " +
                            "elapsedMs=${SystemClock.elapsedRealtime() - traceId} percent=$percent"
                    )
                }
            }
            setOnInfoListener { _, what, extra ->
                tracePrepare(
                    "traceId=$traceId stage=media_info " +
                        "elapsedMs=${SystemClock.elapsedRealtime() - traceId} " +
                        "what=$what extra=$extra"
                )
                false
            }
            setOnSeekCompleteListener {
                listener.onSeekComplete(it.currentPosition.toLong().coerceAtLeast(0L))
            }
            setOnCompletionListener {
                listener.onCompletion()
            }
            setOnErrorListener { _, what, extra ->
                tracePrepare(
                    "traceId=$traceId stage=media_error " +
                        "elapsedMs=${SystemClock.elapsedRealtime() - traceId} " +
                        "what=$what extra=$extra"
                )
                listener.onError("media player error what=$what extra=$extra")
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener.
                true
            }
        }
        // Stored before setDataSource so release can still free this player if the steps below
        // throw.
        mediaPlayer = player
        try {
            val setDataSourceStartElapsedMs = SystemClock.elapsedRealtime()
            if (sourceUri.startsWith("/")) {
                player.setDataSource(sourceUri)
            } else {
                player.setDataSource(context, Uri.parse(sourceUri))
            }
            tracePrepare(
                "traceId=$traceId stage=set_data_source_completed " +
                    "stageElapsedMs=${SystemClock.elapsedRealtime() - setDataSourceStartElapsedMs} " +
                    "elapsedMs=${SystemClock.elapsedRealtime() - traceId}"
            )
            // Returns at once; readiness arrives later through the on-prepared listener.
            player.prepareAsync()
            tracePrepare(
                "traceId=$traceId stage=prepare_async_returned " +
                    "elapsedMs=${SystemClock.elapsedRealtime() - traceId}"
            )
        } catch (error: IOException) {
            // After any of these failures the player stays stored but unprepared, so playback
            // calls stay no-ops until the next prepare or release.
            tracePrepareError(traceId, traceId, error.javaClass.simpleName)
            listener.onError(error.message ?: "audio prepare failed")
        } catch (error: IllegalArgumentException) {
            tracePrepareError(traceId, traceId, error.javaClass.simpleName)
            listener.onError(error.message ?: "audio source invalid")
        } catch (error: SecurityException) {
            tracePrepareError(traceId, traceId, error.javaClass.simpleName)
            listener.onError(error.message ?: "audio source denied")
        }
    }

    override fun play() {
        if (!prepared) return
        mediaPlayer?.apply {
            start()
            // setSpeed only pushes the speed while playing, so play applies the stored speed each
            // time playback starts.
            applySpeed(this)
        }
    }

    override fun pause() {
        if (!prepared) return
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
        }
    }

    override fun seekTo(positionMs: Long) {
        val durationMs = getDurationMs()
        // Example: seekTo(90000) on a 60000 ms track lands at 60000 and a negative position at 0;
        // a zero duration skips the seek.
        if (!prepared || durationMs <= 0) return
        mediaPlayer?.seekTo(positionMs.coerceIn(0, durationMs).toInt())
    }

    override fun setSpeed(speed: Float) {
        requestedSpeed = speed
        if (prepared && mediaPlayer?.isPlaying == true) {
            mediaPlayer?.let(::applySpeed)
        }
    }

    override fun release() {
        prepared = false
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun getCurrentPositionMs(): Long =
        if (!prepared) 0 else mediaPlayer?.currentPosition?.toLong()?.coerceAtLeast(0) ?: 0

    override fun getDurationMs(): Long =
        if (!prepared) 0 else mediaPlayer?.duration?.toLong()?.coerceAtLeast(0) ?: 0

    override fun isPlaying(): Boolean = prepared && mediaPlayer?.isPlaying == true

    private fun applySpeed(player: MediaPlayer) {
        // The current params are read back and only their speed is changed before being set again.
        player.playbackParams = player.playbackParams.setSpeed(requestedSpeed)
    }

    private fun tracePrepare(message: String) {
        QNTrace.i(TRACE_MODULE, TRACE_TAG, "[performance] $message")
    }

    private fun tracePrepareError(
        traceId: Long,
        startElapsedMs: Long,
        errorType: String
    ) {
        tracePrepare(
            "traceId=$traceId stage=prepare_exception " +
                "elapsedMs=${SystemClock.elapsedRealtime() - startElapsedMs} errorType=$errorType"
        )
    }

    private companion object {
        const val TRACE_MODULE = "QNSaaS"
        const val TRACE_TAG = "MinutesAudioPrepare"
        const val SOURCE_TYPE_LOCAL = "local"
        const val SOURCE_TYPE_REMOTE = "remote"
        const val SOURCE_SCHEME_FILE = "file"
        const val SCHEME_SEPARATOR = ":"
        const val BUFFERING_COMPLETE_PERCENT = 100
        const val BUFFERING_LOG_STEP_PERCENT = 25
    }
}
