/*
 * Shares audio playback between a player and the transcript view. The player attaches a Controller
 * that carries out play, pause and seek, and it reports position, duration, state and speed back
 * through update. Position is held twice: in a volatile field for direct reads and in LiveData for
 * observers. Seeks set the LiveData with setValue, so they must run on the main thread. navigateTo
 * also publishes a numbered locate request. Without a controller, seeks only change the stored
 * position.
 */
package com.obtaren.qwnote.saas.detail.audio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * 会议音频与正文之间的共享协调层。
 */
class MinutesPlaybackCoordinator {

    internal interface Controller {
        fun pause()
        fun play()
        fun seekTo(positionMs: Long)
    }

    private val mutablePositionMs = MutableLiveData(0L)
    @Volatile
    private var latestPositionMs: Long = 0L
    @Volatile
    private var latestDurationMs: Long = 0L
    private val mutableLocateRequest = MutableLiveData<MinutesPlaybackLocateRequest?>()
    private val mutableResumeAutoFollowRequest = MutableLiveData(0)
    /**
     * Raised only in publishLocateRequest, so repeated requests for the same position still get
     * distinct ids.
     */
    private var locateRequestId: Long = 0L
    @Volatile
    private var latestState: MinutesPlaybackState = MinutesPlaybackState.IDLE
    @Volatile
    private var latestSpeed: Float = 1.0f
    private var controller: Controller? = null

    val positionMs: LiveData<Long> = mutablePositionMs
    internal val locateRequest: LiveData<MinutesPlaybackLocateRequest?> = mutableLocateRequest
    val resumeAutoFollowRequest: LiveData<Int> = mutableResumeAutoFollowRequest
    val currentDurationMs: Long
        get() = latestDurationMs
    val currentPositionMs: Long
        get() = latestPositionMs
    val currentSpeed: Float
        get() = latestSpeed
    val currentState: MinutesPlaybackState
        get() = latestState

    internal fun attachController(controller: Controller) {
        this.controller = controller
    }

    /**
     * Resets to IDLE, zero position and duration, and speed 1 once the player is gone.
     */
    internal fun detachController() {
        controller = null
        reset()
    }

    fun play() {
        controller?.play()
    }

    fun pause() {
        controller?.pause()
    }

    fun seekTo(positionMs: Long) {
        val safePosition = positionMs.coerceAtLeast(0L)
        latestPositionMs = safePosition
        mutablePositionMs.value = safePosition
        controller?.seekTo(safePosition)
    }

    /**
     * 请求恢复自动跟随，然后定位到指定位置。
     */
    fun seekFromProgressDrag(positionMs: Long) {
        val safePosition = positionMs.coerceAtLeast(0L)
        // A counter rather than a flag, so each drag yields a new value for observers. A null
        // value counts as 0.
        mutableResumeAutoFollowRequest.value = (mutableResumeAutoFollowRequest.value ?: 0) + 1
        navigateTo(safePosition, preferStartTimeEqualSeekTime = false)
    }

    fun navigateTo(positionMs: Long, preferStartTimeEqualSeekTime: Boolean = false) {
        val safePosition = positionMs.coerceAtLeast(0L)
        latestPositionMs = safePosition
        mutablePositionMs.value = safePosition
        controller?.seekTo(safePosition)
        publishLocateRequest(safePosition, preferStartTimeEqualSeekTime)
    }

    internal fun update(
        positionMs: Long,
        durationMs: Long,
        state: MinutesPlaybackState,
        speed: Float,
    ) {
        latestPositionMs = positionMs
        latestDurationMs = durationMs
        latestState = state
        latestSpeed = speed
        // postValue is callable from any thread. Updates posted before the main thread runs may
        // coalesce, and observers then see only the latest.
        mutablePositionMs.postValue(positionMs)
    }

    internal fun reset() {
        update(positionMs = 0L, durationMs = 0L, state = MinutesPlaybackState.IDLE, speed = 1f)
    }

    private fun publishLocateRequest(positionMs: Long, preferStartTimeEqualSeekTime: Boolean) {
        locateRequestId += 1L
        mutableLocateRequest.value = MinutesPlaybackLocateRequest(
            requestId = locateRequestId,
            positionMs = positionMs,
            preferStartTimeEqualSeekTime = preferStartTimeEqualSeekTime,
        )
    }
}
