/*
 * Drives one MediaPlayer whose fields share a single lock. Commands take the lock, pick their
 * target through currentLocked, change state and return a snapshot built under that lock. Opening
 * a file (setDataSource and prepare) runs outside the lock, and a second locked block then swaps
 * the opened player in. Events raised under the lock are posted to the main looper, and finish
 * calls listeners only after leaving the lock, so no listener runs while the lock is held.
 * TIME_UPDATE is polled on the main looper for as long as the state stays PLAYING.
 */
package com.obtaren.qwnote.dinger

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The one shared player of recording audio (the local copy of a device or cloud recording). A new
 * source replaces the one playing. Every command answers with the snapshot after it; a failed
 * command carries an error code and leaves the player as it was. Shared listeners get every event
 * (PLAY, PAUSE, STOP, ENDED, TIME_UPDATE while playing, ERROR); the onEvent given to play gets only
 * the event that finishes that playback (ENDED or ERROR). Only the rates of isSupportedAudioRate
 * are accepted.
 */
object DingerAudioPlayer {
    /**
     * Codes carried by a failed DingerAudioCommandResult; in events, errorCode 0 means no error.
     */
    const val ERROR_UNSUPPORTED_RATE = 1
    const val ERROR_PLAYBACK_FAILED = 2
    const val ERROR_NOT_CURRENT_SOURCE = 3
    private const val TAG = "DingerAudioPlayer"
    private const val TIME_UPDATE_INTERVAL_MS = 250L

    private val lock = Any()
    private val listeners = CopyOnWriteArrayList<DingerAudioEventListener>()
    /**
     * Lazy, so the main-looper Handler is created only on first use.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var player: MediaPlayer? = null
    private var source: DingerAudioSource? = null
    /**
     * The callback given to play for the current playback. It is cleared when it fires or when the
     * player is released, so it fires at most once.
     */
    private var onFinished: ((DingerAudioEvent) -> Unit)? = null
    private var state = DingerAudioState.IDLE
    private var rate = 1.0f
    /**
     * Reschedules itself while the state is PLAYING and stops at its first run after the state
     * leaves PLAYING.
     */
    private val timeUpdate = object : Runnable {
        override fun run() {
            // Only the state is read under the lock; emit takes the lock again through snapshot().
            if (synchronized(lock) { state } != DingerAudioState.PLAYING) return
            emit(DingerAudioEventType.TIME_UPDATE)
            mainHandler.postDelayed(this, TIME_UPDATE_INTERVAL_MS)
        }
    }

    fun addEventListener(listener: DingerAudioEventListener) {
        // addIfAbsent, so a listener registered twice still gets each event once.
        listeners.addIfAbsent(listener)
    }

    fun removeEventListener(listener: DingerAudioEventListener) {
        listeners.remove(listener)
    }

    fun snapshot(): DingerAudioSnapshot = synchronized(lock) { snapshotLocked() }

    /** Plays source from its start at speed; the same source paused or ended resumes instead. */
    fun play(
        source: DingerAudioSource,
        speed: Float,
        onEvent: ((DingerAudioEvent) -> Unit)? = null,
    ): DingerAudioCommandResult {
        // The rate is checked before any state is touched, so a rejected rate leaves playback as
        // it was.
        if (!DingerAudioPlayerKt.isSupportedAudioRate(speed)) return failure(ERROR_UNSUPPORTED_RATE, "unsupported rate $speed")
        synchronized(lock) {
            // Resuming needs a live player on the same path that is not PLAYING. The same path
            // while PLAYING falls through and reopens the file from the start.
            if (player != null && this.source?.localPath == source.localPath && state != DingerAudioState.PLAYING) {
                onFinished = onEvent
                return startLocked(speed)
            }
        }
        // Opened outside the lock because prepare reads the file; the next block releases whatever
        // player is current by then.
        val opened = open(source) ?: return failure(ERROR_PLAYBACK_FAILED, "audio cannot be opened: ${source.localPath}")
        synchronized(lock) {
            // Drops the previous playback's onFinished without calling it and resets the state to
            // IDLE, so startLocked does not rewind as if ENDED.
            releaseLocked()
            player = opened
            this.source = source
            onFinished = onEvent
            opened.setOnCompletionListener { finish(it, DingerAudioEventType.ENDED, "") }
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            opened.setOnErrorListener { p, what, extra -> finish(p, DingerAudioEventType.ERROR, "playback error $what/$extra"); true }
            return startLocked(speed)
        }
    }

    fun pauseWithResult(localPath: String?): DingerAudioCommandResult = synchronized(lock) {
        val current = currentLocked(localPath) ?: return notCurrent(localPath)
        if (state == DingerAudioState.PLAYING) {
            // Pausing a source that is not playing is not an error; the call simply returns the
            // snapshot.
            current.pause()
            state = DingerAudioState.PAUSED
            emitLater(DingerAudioEventType.PAUSE)
        }
        DingerAudioCommandResult(snapshotLocked())
    }

    /** Resumes the current source at rate (null: the rate it had). */
    fun resumeWithResult(localPath: String?, rate: Float?): DingerAudioCommandResult {
        if (rate != null && !DingerAudioPlayerKt.isSupportedAudioRate(rate)) return failure(ERROR_UNSUPPORTED_RATE, "unsupported rate $rate")
        return synchronized(lock) {
            // From ENDED, startLocked rewinds to 0 before playing.
            currentLocked(localPath) ?: return notCurrent(localPath)
            if (state == DingerAudioState.PLAYING) DingerAudioCommandResult(snapshotLocked()) else startLocked(rate ?: this.rate)
        }
    }

    /** Stops and releases the current source (the STOP event carries reason); deleteFile then removes its local file. */
    fun stopWithResult(localPath: String?, reason: String = "", deleteFile: Boolean = false): DingerAudioCommandResult = synchronized(lock) {
        currentLocked(localPath) ?: return notCurrent(localPath)
        // Read before releasing, though releaseLocked leaves source set, so the snapshot after a
        // stop still names it.
        val path = source?.localPath.orEmpty()
        releaseLocked()
        emitLater(DingerAudioEventType.STOP, reason)
        if (deleteFile && path.isNotBlank()) File(path).delete()
        DingerAudioCommandResult(snapshotLocked())
    }

    /** Seeks source (null: the current one) to positionSeconds; another source is opened paused. */
    fun seek(source: DingerAudioSource?, positionSeconds: Double): DingerAudioCommandResult {
        // Opens a new player only when a source is given and differs from the current one; a
        // player opened here has no onFinished until play sets one.
        if (source != null && synchronized(lock) { player == null || this.source?.localPath != source.localPath }) {
            val opened = open(source) ?: return failure(ERROR_PLAYBACK_FAILED, "audio cannot be opened: ${source.localPath}")
            synchronized(lock) {
                releaseLocked()
                player = opened
                this.source = source
                state = DingerAudioState.PAUSED
                opened.setOnCompletionListener { finish(it, DingerAudioEventType.ENDED, "") }
                opened.setOnErrorListener { p, what, extra -> finish(p, DingerAudioEventType.ERROR, "playback error $what/$extra"); true }
            }
        }
        return synchronized(lock) {
            // A null source with no player returns ERROR_NOT_CURRENT_SOURCE.
            val current = player ?: return notCurrent(source?.localPath)
            val durationMs = current.duration.toLong().coerceAtLeast(0L)
            // The result is used as a fraction of the duration: with 120000 ms and 0.25, the
            // player seeks to 30000 ms.
            val position = DingerAudioPlayerKt.audioSeekPosition(durationMs, positionSeconds.toFloat())
            current.seekTo((position * durationMs).toInt())
            // Leaving ENDED keeps a later resume at the seek point; otherwise startLocked would
            // rewind to 0.
            if (state == DingerAudioState.ENDED) state = DingerAudioState.PAUSED
            DingerAudioCommandResult(snapshotLocked())
        }
    }

    fun setRateWithResult(rate: Float, localPath: String?): DingerAudioCommandResult {
        if (!DingerAudioPlayerKt.isSupportedAudioRate(rate)) return failure(ERROR_UNSUPPORTED_RATE, "unsupported rate $rate")
        return synchronized(lock) {
            val current = currentLocked(localPath) ?: return notCurrent(localPath)
            // Kept even while paused, so a resume with a null rate picks it up.
            this.rate = rate
            // Setting playback params starts a paused MediaPlayer, so they are applied only while playing.
            if (state == DingerAudioState.PLAYING) current.playbackParams = current.playbackParams.setSpeed(rate)
            DingerAudioCommandResult(snapshotLocked())
        }
    }

    /** The duration of source without playing it; the current player is left as it is. */
    fun queryDuration(source: DingerAudioSource): DingerAudioCommandResult {
        val probe = open(source) ?: return failure(ERROR_PLAYBACK_FAILED, "audio cannot be opened: ${source.localPath}")
        // Milliseconds to seconds, with an unknown (negative) duration clamped to 0; for example,
        // 90500 ms gives 90.5.
        val durationSeconds = probe.duration.coerceAtLeast(0) / 1000.0
        probe.release()
        // Taken after the probe is released. When the probe's path is the current source, the live
        // state and position are kept and only the duration is replaced.
        val current = snapshot()
        val snapshot = if (current.localPath == source.localPath) current else DingerAudioSnapshot(
            DingerAudioState.IDLE, 0.0, durationSeconds, rate, source.localPath, source.fileId, source.fid, source.publishChannelEvents,
        )
        return DingerAudioCommandResult(snapshot.copy(duration = durationSeconds))
    }

    fun queryCurrentDuration(): DingerAudioCommandResult = synchronized(lock) {
        if (player == null) notCurrent(null) else DingerAudioCommandResult(snapshotLocked())
    }

    private fun open(source: DingerAudioSource): MediaPlayer? {
        val file = File(source.localPath)
        // A blank path or a missing regular file gives null before any MediaPlayer is created.
        if (source.localPath.isBlank() || !file.isFile) return null
        val opened = MediaPlayer()
        return try {
            opened.setDataSource(file.absolutePath)
            opened.prepare()
            opened
        } catch (e: Exception) {
            DingerTraceUtils.w(TAG, "[open] failed path=${source.localPath} error=${e.message}")
            // A player that fails to prepare is released here, since the caller never receives it.
            opened.release()
            null
        }
    }

    private fun startLocked(speed: Float): DingerAudioCommandResult {
        val current = player ?: return notCurrent(null)
        rate = speed
        if (state == DingerAudioState.ENDED) current.seekTo(0)
        current.playbackParams = current.playbackParams.setSpeed(speed)
        current.start()
        state = DingerAudioState.PLAYING
        emitLater(DingerAudioEventType.PLAY)
        // Clearing any pending run first keeps a single TIME_UPDATE chain when start is called
        // repeatedly.
        mainHandler.removeCallbacks(timeUpdate)
        mainHandler.postDelayed(timeUpdate, TIME_UPDATE_INTERVAL_MS)
        return DingerAudioCommandResult(snapshotLocked())
    }

    private fun finish(finished: MediaPlayer, type: DingerAudioEventType, message: String) {
        val event: DingerAudioEvent
        val callback: ((DingerAudioEvent) -> Unit)?
        synchronized(lock) {
            // The identity check ignores late callbacks from a player that has already been
            // replaced or released.
            if (finished !== player) return
            // ENDED keeps the player for resume or seek. ERROR goes to IDLE and releases the
            // player below.
            state = if (type == DingerAudioEventType.ENDED) DingerAudioState.ENDED else DingerAudioState.IDLE
            // The error code follows the message: completion passes an empty one (code 0), and
            // errors pass text (ERROR_PLAYBACK_FAILED).
            event = DingerAudioEvent(type, snapshotLocked(), errorCode = if (message.isEmpty()) 0 else ERROR_PLAYBACK_FAILED, errorMessage = message)
            callback = onFinished
            onFinished = null
            if (type == DingerAudioEventType.ERROR) releaseLocked()
        }
        // Runs on the thread MediaPlayer calls back on, after the lock is released.
        listeners.forEach { it.onAudioEvent(event) }
        callback?.invoke(event)
    }

    private fun releaseLocked() {
        mainHandler.removeCallbacks(timeUpdate)
        player?.release()
        player = null
        state = DingerAudioState.IDLE
        onFinished = null
    }

    /**
     * A null or blank path matches whatever is current. The result is null when there is no player
     * or the path differs.
     */
    private fun currentLocked(localPath: String?): MediaPlayer? =
        player?.takeIf { localPath.isNullOrBlank() || localPath == source?.localPath }

    /**
     * Position and duration are converted from milliseconds to seconds; with no player both are 0.
     */
    private fun snapshotLocked(): DingerAudioSnapshot {
        val current = player
        val playing = source
        return DingerAudioSnapshot(
            state,
            (current?.currentPosition ?: 0) / 1000.0,
            (current?.duration?.coerceAtLeast(0) ?: 0) / 1000.0,
            rate,
            playing?.localPath.orEmpty(),
            playing?.fileId.orEmpty(),
            playing?.fid ?: 0L,
            playing?.publishChannelEvents ?: false,
        )
    }

    private fun emit(type: DingerAudioEventType) {
        val event = DingerAudioEvent(type, snapshot())
        listeners.forEach { it.onAudioEvent(event) }
    }

    /**
     * The snapshot is taken now, under the caller's lock, so listeners later on the main thread
     * see the state as it was at this command.
     */
    private fun emitLater(type: DingerAudioEventType, reason: String = "") {
        val event = DingerAudioEvent(type, snapshotLocked(), reason)
        mainHandler.post { listeners.forEach { it.onAudioEvent(event) } }
    }

    /**
     * Uses snapshotLocked, so callers hold the lock.
     */
    private fun notCurrent(localPath: String?): DingerAudioCommandResult =
        DingerAudioCommandResult(snapshotLocked(), ERROR_NOT_CURRENT_SOURCE, "no audio playing for ${localPath.orEmpty()}")

    /**
     * Takes the lock itself through snapshot().
     */
    private fun failure(code: Int, message: String): DingerAudioCommandResult =
        DingerAudioCommandResult(snapshot(), code, message)
}
