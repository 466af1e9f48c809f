/*
 * Plays an encrypted local A1 recording. `prepare` first asks `Dinger` to resolve the file's
 * encryption secret, then queries the duration through the shared static `DingerAudioPlayer` and
 * reports `onPrepared`. After that, play, pause, seek and rate changes are forwarded to
 * `DingerAudioPlayer` using the source's local path. State lives in volatile fields, and
 * `generation` is bumped by every `release` so callbacks from an earlier prepare or play are
 * dropped. `play` and `seekTo` do nothing until preparation sets `prepared`, and `release` stops
 * the shared player only while `ownsSession` is true.
 */
package com.obtaren.qwnote.saas.detail.audio

import android.os.SystemClock

import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerAudioCommandResult
import com.obtaren.qwnote.dinger.DingerAudioEventType
import com.obtaren.qwnote.dinger.DingerAudioPlayer
import com.obtaren.qwnote.dinger.DingerAudioSource
import com.obtaren.qwnote.dinger.DingerAudioState
import com.obtaren.qwnote.iot.callback.Callback

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A1 加密本地音频播放器。
 *
 * 准备前先解析文件加密密钥，播放、暂停、跳转和倍速委托给 DingerAudioPlayer。
 */
class DingerMinutesAudioPlayer(
    private val dinger: Dinger?,
) : MinutesAudioPlayer {

    @Volatile
    private var listener: MinutesAudioPlayer.Listener? = null
    @Volatile
    private var activeSource: DingerAudioSource? = null
    @Volatile
    private var preparedDurationMs: Long = 0L
    /**
     * Cached position, in milliseconds, returned whenever the shared player's snapshot cannot be
     * used for this source.
     */
    @Volatile
    private var lastPositionMs: Long = 0L
    @Volatile
    private var prepared: Boolean = false
    /**
     * True after `play` or `seekTo` has driven the shared player with this source; while false,
     * position comes from the cache, and neither `setSpeed` nor `release` touches the shared
     * player.
     */
    @Volatile
    private var ownsSession: Boolean = false

    // 当前 A1 音频播放只持有一组活动资源，用递增代次隔离异步准备和旧结果。
    @Volatile
    private var generation: Int = 0
    /**
     * Kept even with no active source so the next `play` starts at this rate.
     */
    private var requestedSpeed: Float = 1.0f

    override fun prepare(
        metadata: String,
        listener: MinutesAudioPlayer.Listener,
    ) {
        // This overload never prepares anything: it clears prior state and reports the error to
        // the listener passed in, because `release` has already nulled the stored one.
        release()
        listener.onError("encrypted A1 audio metadata is missing")
    }

    override fun prepare(
        source: MinutesResolvedAudioSource,
        listener: MinutesAudioPlayer.Listener,
    ) {
        val localSource = source as? MinutesResolvedAudioSource.Local
        // A non-`Local` source makes the safe call null, so `!= true` rejects it together with
        // unencrypted sources.
        if (localSource?.isEncrypted != true) {
            release()
            listener.onError("encrypted A1 audio source is invalid")
            return
        }
        val currentDinger = dinger
        if (currentDinger == null) {
            release()
            listener.onError("A1 file encryption service is unavailable")
            return
        }
        // Releasing before storing the new source bumps `generation`, so the callbacks of any
        // earlier prepare see a mismatch.
        release()
        val audioSource = localSource.toDingerAudioSource()
        activeSource = audioSource
        this.listener = listener
        // For example, if `release` left `generation` at 5, this prepare owns 6; any later
        // `release` makes it 7 and this callback's `isCurrent` check fails.
        val prepareGeneration = ++generation
        // The start time doubles as the trace id and as the base for every `elapsedMs` value
        // below.
        val traceId = SystemClock.elapsedRealtime()
        tracePrepare("traceId=$traceId stage=prepare_started sourceType=encrypted_local")
        currentDinger.resolveFileEncryptionSecret(
            path = audioSource.deviceId,
            type = audioSource.accountType,
            token = audioSource.accountId,
            callback = object : Callback<Unit> {
                override fun onSuccess(value: Unit) {
                    if (!isCurrent(prepareGeneration, audioSource)) return
                    tracePrepare(
                        "traceId=$traceId stage=secret_resolved elapsedMs=${SystemClock.elapsedRealtime() - traceId}",
                    )
                    val queryStartedAt = SystemClock.elapsedRealtime()
                    // `queryDuration` returns its result directly, so it runs on whatever thread
                    // delivers this callback.
                    val queryResult = DingerAudioPlayer.queryDuration(audioSource)
                    tracePrepare(
                        "traceId=$traceId stage=query_duration_completed " +
                            "stageElapsedMs=${SystemClock.elapsedRealtime() - queryStartedAt} " +
                            "elapsedMs=${SystemClock.elapsedRealtime() - traceId} success=${queryResult.isSuccess}",
                    )
                    if (!queryResult.isSuccess) {
                        reportError(queryResult)
                        return
                    }
                    // Seconds are truncated to milliseconds, e.g. 12.3456 s becomes 12345 ms.
                    preparedDurationMs = secondsToMillis(queryResult.snapshot.duration)
                    lastPositionMs = 0L
                    prepared = true
                    tracePrepare(
                        "traceId=$traceId stage=on_prepared " +
                            "elapsedMs=${SystemClock.elapsedRealtime() - traceId} durationMs=$preparedDurationMs",
                    )
                    // Reads the field rather than the captured parameter, so a `release` that
                    // races this call suppresses the notification.
                    this@DingerMinutesAudioPlayer.listener?.onPrepared(preparedDurationMs)
                }

                override fun onException(code: String, message: String) {
                    if (!isCurrent(prepareGeneration, audioSource)) return
                    tracePrepare(
                        "traceId=$traceId stage=secret_failed " +
                            "elapsedMs=${SystemClock.elapsedRealtime() - traceId} code=$code",
                    )
                    // A blank message from the secret service falls back to a fixed text.
                    reportError(message.ifBlank { "A1 file encryption secret is unavailable" })
                }
            },
        )
    }

    override fun getCurrentPositionMs(): Long {
            val source = activeSource ?: return 0L
            if (!ownsSession) return lastPositionMs
            val snapshot = DingerAudioPlayer.snapshot()
            // If the shared player is on another path, the cached position is returned instead.
            return if (snapshot.localPath == source.localPath) {
                secondsToMillis(snapshot.currentTime)
            } else {
                lastPositionMs
            }
        }

    override fun getDurationMs(): Long = preparedDurationMs

    override fun isPlaying(): Boolean {
            val source = activeSource ?: return false
            val snapshot = DingerAudioPlayer.snapshot()
            return ownsSession &&
                snapshot.localPath == source.localPath &&
                snapshot.state == DingerAudioState.PLAYING
        }

    override fun play() {
        val source = activeSource ?: return
        // Does nothing before preparation, and does nothing if this source is already playing on
        // the shared player.
        if (!prepared || isPlaying()) return
        // Captured so that a completion arriving after `release` or a new `prepare` is ignored.
        val playGeneration = generation
        val playbackFinished = AtomicBoolean(false)
        ownsSession = true
        val result = DingerAudioPlayer.play(
            source = source,
            speed = requestedSpeed,
            onEvent = { event ->
                // 播放可能在 play() 返回前就已结束，此时不再用命令结果覆盖快照。
                playbackFinished.set(true)
                if (!isCurrent(playGeneration, source)) return@play
                lastPositionMs = secondsToMillis(event.snapshot.currentTime)
                val eventDurationMs = secondsToMillis(event.snapshot.duration)
                preparedDurationMs = eventDurationMs.takeIf { it > 0L } ?: preparedDurationMs
                ownsSession = false
                if (event.type == DingerAudioEventType.ERROR) {
                    reportError(event.errorMessage.ifBlank { "A1 audio playback failed" })
                } else {
                    listener?.onCompletion()
                }
            },
        )
        // On failure, ownership is dropped so that `release` will not stop a player this instance
        // never started.
        if (!result.isSuccess) {
            ownsSession = false
            reportError(result)
            return
        }
        if (!playbackFinished.get()) updateSnapshot(result)
    }

    override fun pause() {
        val source = activeSource ?: return
        // Pauses only when the shared player is currently playing this source.
        if (!isPlaying()) return
        val result = DingerAudioPlayer.pauseWithResult(source.localPath)
        if (result.isSuccess) {
            updateSnapshot(result)
        } else {
            reportError(result)
        }
    }

    override fun seekTo(positionMs: Long) {
        val source = activeSource ?: return
        if (!prepared) return
        // Clamps the target to the known duration, e.g. with 60000 ms a request of 75000 seeks to
        // 60.0 s and -500 seeks to 0.
        val targetMs = positionMs.coerceIn(0L, preparedDurationMs.coerceAtLeast(0L))
        val result = DingerAudioPlayer.seek(source, targetMs.toDouble() / 1000.0)
        if (!result.isSuccess) {
            reportError(result)
            return
        }
        // A successful seek claims the session, so position reads then come from the live
        // snapshot.
        ownsSession = true
        updateSnapshot(result)
        // Reports the position from the returned snapshot, which can differ from the clamped
        // target.
        listener?.onSeekComplete(lastPositionMs)
    }

    override fun setSpeed(speed: Float) {
        requestedSpeed = speed
        val source = activeSource ?: return
        // Without ownership no rate command is sent; the stored speed applies at the next `play`.
        if (!ownsSession) return
        val result = DingerAudioPlayer.setRateWithResult(speed, source.localPath)
        if (!result.isSuccess) reportError(result)
    }

    override fun release() {
        val source = activeSource
        // Bumping first invalidates any prepare or playback callback still in flight.
        generation++
        if (source != null && ownsSession) {
            // `deleteFile = false` leaves the local file in place.
            DingerAudioPlayer.stopWithResult(source.localPath, deleteFile = false)
        }
        activeSource = null
        listener = null
        preparedDurationMs = 0L
        lastPositionMs = 0L
        prepared = false
        ownsSession = false
    }

    /**
     * Duration is replaced only by a positive value, so a snapshot reporting 0 keeps the prepared
     * duration.
     */
    private fun updateSnapshot(result: DingerAudioCommandResult) {
        lastPositionMs = secondsToMillis(result.snapshot.currentTime)
        val durationMs = secondsToMillis(result.snapshot.duration)
        preparedDurationMs = durationMs.takeIf { it > 0L } ?: preparedDurationMs
    }

    private fun isCurrent(
        expectedGeneration: Int,
        expectedSource: DingerAudioSource,
    ): Boolean = generation == expectedGeneration && activeSource == expectedSource

    private fun reportError(result: DingerAudioCommandResult) {
        // If `errorMessage` is blank, the text carries `errorCode`, or 3 when that code is null.
        reportError(result.errorMessage.ifBlank { "A1 audio command failed code=${result.errorCode ?: 3}" })
    }

    private fun reportError(message: String) {
        // After `release` the listener is null, so errors are silently dropped.
        listener?.onError(message)
    }

    private fun tracePrepare(message: String) {
        QNTrace.i(TRACE_MODULE, TRACE_TAG, "[performance] $message")
    }

    private companion object {
        private const val TRACE_MODULE = "QNSaaS"
        private const val TRACE_TAG = "MinutesAudioPrepare"
        private const val MILLIS_PER_SECOND = 1000.0

        /**
         * The same path fills both `localPath` and `audioPath`, and the source is always marked
         * encrypted.
         */
        fun MinutesResolvedAudioSource.Local.toDingerAudioSource(): DingerAudioSource {
            return DingerAudioSource(
                localPath = path,
                audioPath = path,
                deviceId = deviceId,
                fileId = fileId,
                fid = fid,
                accountType = accountType,
                accountId = accountId,
                isEncrypted = true,
            )
        }

        fun secondsToMillis(seconds: Double): Long {
            // Negative seconds clamp to 0, and the result truncates, e.g. 1.9999 s gives 1999 ms.
            val safeSeconds = if (seconds < 0.0) 0.0 else seconds
            return (safeSeconds * MILLIS_PER_SECOND).toLong()
        }
    }
}
