/*
 * Turns the current minutes detail into a playable audio source and exposes playback as LiveData.
 * Control runs from onDetailChanged or retry into resolve, which skips repeated request keys and
 * hands the resolver's posted result to prepare or to a non-playable state. Player listener events
 * and a 250 ms main-thread poll go through publishReady, which updates both the UI state and the
 * playback coordinator. Device sync is a two-step flow: a play click sets a DEVICE_SYNC pending
 * action, and a later syncCurrentFileFromDevice call consumes it. Generation counters drop stale
 * callbacks, and onCleared bumps both counters, releases the player and detaches from the
 * coordinator.
 */
package com.obtaren.qwnote.saas.detail.audio

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.paas.detail.data.MinutesLocalAudioSource
import com.obtaren.qwnote.paas.detail.edit.MinutesTextData
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.saas.home.MinutesItemViewModel
import com.obtaren.qwnote.saas.detail.audio.MinutesAudioViewModelKt.*
import com.obtaren.qwnote.paas.detail.model.MinutesDetailModelsKt

/**
 * 纪要音频播放 ViewModel：解析音频来源、驱动播放器，并在 ViewModel 内维护进度与时长状态。
 */
internal class MinutesAudioViewModel(
    private val currentDetail: () -> MinutesDetail?,
    private val itemViewModel: MinutesItemViewModel,
    source: MinutesLocalAudioSource,
    gateway: MinutesA1AudioSourceGateway,
    private val textData: MinutesTextData,
    private val player: MinutesAudioPlayer,
    private val playback: MinutesPlaybackCoordinator,
) : ViewModel(), MinutesPlaybackCoordinator.Controller {
    private val resolver = MinutesAudioSourceResolver(source, gateway)
    private val skipBlankTimeline = MinutesSkipBlankTimeline()
    /**
     * Starts as Unavailable and only leaves that state once a resolve result arrives.
     */
    private val mutableState = MutableLiveData<MinutesAudioUiState>(MinutesAudioUiState.Unavailable)
    val state: LiveData<MinutesAudioUiState> = mutableState
    /**
     * Holds requests the UI must confirm: DEVICE_SYNC from a play click, or
     * DELETE_MISSING_DEVICE_FILE after a sync; null means nothing is pending.
     */
    private val mutablePendingAction = MutableLiveData<MinutesAudioPendingAction>()
    internal val pendingAction: LiveData<MinutesAudioPendingAction> = mutablePendingAction
    private val mutableNotice = MutableLiveData<ConsumableMinutesAudioNotice>()
    internal val notice: LiveData<ConsumableMinutesAudioNotice> = mutableNotice
    /**
     * Resolver callbacks, sync callbacks and progress ticks are all posted here, so the fields
     * below are changed on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * With the current SPEED_OPTIONS this is index 1, so playback starts at 1x.
     */
    private var speedIndex = SPEED_OPTIONS.indexOfFirst { it == 1.0f }

    /**
     * 当前已准备的来源；来源相同时不会重新准备播放器。
     */
    private var currentSource: MinutesResolvedAudioSource? = null
    /**
     * Key of the resolve currently in flight; it is cleared when that result lands, so the same
     * key can be resolved again later.
     */
    private var resolvingRequestKey: String? = null
    /**
     * Fallback duration used whenever player.durationMs is not positive, for example before
     * preparation finishes.
     */
    private var expectedDurationMs: Long = 0

    /**
     * seek 是异步的：seek 之后的轮询可能仍读到旧进度。把 skip-blank 的目标记住，在新进度出现之前不重新触发 skip，避免时间戳抖动。
     */
    private var pendingSkipTargetMs: Long? = null

    /**
     * 解析调用竞态：detail 切换或重试可以中途取消进行中的调用。每次解析都带版本号，只有最新版本的回调才能改动 UI。
     */
    private var resolveGeneration: Int = 0

    /**
     * 仅在设备文件同步中使用的代计数器。每次新的同步请求都会使之前的回调失效，防止旧的同步回调覆盖较新的状态。
     */
    private var syncGeneration: Int = 0

    /**
     * 跳过空白开关，仅保存在内存中。
     */
    var skipBlankEnabled: Boolean = false
        set(value) {
            // Assigning the same value does nothing.
            if (field == value) return
            field = value
            // Turning skip off drops any waiting target, so turning it on again does not wait for
            // an old seek.
            if (!value) pendingSkipTargetMs = null
        }
    private val progressRunnable =
        object : Runnable {
            override fun run() {
                // Each tick either performs a skip-blank seek or just republishes the current
                // position.
                val skipTarget = findSkipBlankTarget()
                if (skipTarget != null) {
                    pendingSkipTargetMs = skipTarget
                    player.seekTo(skipTarget)
                    // Publishes the target instead of reading the player, because the seek has not
                    // landed yet.
                    publishReady(skipTarget)
                } else {
                    publishReady()
                }
                // The chain reschedules itself only while playing, so pausing or reaching the end
                // stops it without an explicit stop.
                if (player.isPlaying) mainHandler.postDelayed(
                    this,
                    PROGRESS_INTERVAL_MS
                )
            }
        }

    init {
        // Registering lets the coordinator call play, pause and seekTo here; onCleared detaches
        // it.
        playback.attachController(this)
    }

    val currentSpeed: Float
        get() = SPEED_OPTIONS[speedIndex]

    fun onDetailChanged(detail: MinutesDetail) {
        resolve(detail)
    }

    fun onPlayClicked() {
        // A null state gives a null action, which is handled the same as NONE.
        when (mutableState.value?.let(::playClickAction)) {
            MinutesAudioPlayClickAction.TOGGLE_PLAYBACK -> {
                // The cast assumes TOGGLE_PLAYBACK is only mapped from Ready; any other state
                // would throw ClassCastException here.
                if ((mutableState.value as
                            MinutesAudioUiState.Ready).playing
                ) {
                    pause()
                } else {
                    play()
                }
            }

            MinutesAudioPlayClickAction.RETRY_SOURCE -> retry()
            // A play click does not start the sync; it only asks the UI for confirmation, and the
            // UI then calls syncCurrentFileFromDevice.
            MinutesAudioPlayClickAction.REQUEST_DEVICE_SYNC ->
                mutablePendingAction.value =
                    MinutesAudioPendingAction.DEVICE_SYNC

            MinutesAudioPlayClickAction.NONE, null -> Unit
        }
    }

    override fun seekTo(positionMs: Long) {
        if (mutableState.value !is MinutesAudioUiState.Ready) return
        // A manual seek replaces any pending skip-blank target, so the next poll does not hold
        // back a skip.
        pendingSkipTargetMs = null
        player.seekTo(positionMs)
        publishReady(positionMs)
    }

    /**
     * 进度条拖动交给播放协调器处理。
     */
    fun seekFromProgressDrag(positionMs: Long) {
        playback.seekFromProgressDrag(positionMs)
    }

    fun skipBy(deltaMs: Long) {
        if (mutableState.value !is MinutesAudioUiState.Ready) return
        // Clamp example: position 5000 with delta -10000 gives 0, and position 55000 with delta
        // 15000 and duration 60000 gives 60000.
        val duration = player.durationMs.takeIf { it > 0 } ?: expectedDurationMs
        val target =
            (player.currentPositionMs + deltaMs).coerceIn(0, duration.coerceAtLeast(0))
        seekTo(target)
    }

    fun setSpeed(speed: Float) {
        if (mutableState.value !is MinutesAudioUiState.Ready) return
        // Exact float match: a speed not in SPEED_OPTIONS is ignored.
        val newIndex = SPEED_OPTIONS.indexOfFirst { it == speed }
        if (newIndex < 0) return
        speedIndex = newIndex
        player.setSpeed(SPEED_OPTIONS[speedIndex])
        publishReady()
    }

    override fun play() {
        if (mutableState.value !is MinutesAudioUiState.Ready) return
        player.play()
        startProgressUpdates()
        publishReady()
    }

    override fun pause() {
        player.pause()
        stopProgressUpdates()
        // Pausing stops the player in any state, but new Ready state is published only when
        // already Ready.
        if (mutableState.value is MinutesAudioUiState.Ready) publishReady()
    }

    /**
     * 按 SPEED_OPTIONS 的顺序循环切换倍速：0.5x → 1x → 1.25x → 1.5x → 2x → 3x。
     */
    fun cycleSpeed() {
        // Wraps around, e.g. index 5 (3x) becomes 0 (0.5x); setSpeed ignores it unless the state
        // is Ready.
        val next = (speedIndex + 1) % SPEED_OPTIONS.size
        setSpeed(SPEED_OPTIONS[next])
    }

    fun retry() {
        // Clearing both lets the next call get past the duplicate-key check in resolve and the
        // same-source check in prepare.
        currentSource = null
        resolvingRequestKey = null
        currentDetail()?.let(::resolve)
    }

    fun syncCurrentFileFromDevice() {
        // Proceeds only when a DEVICE_SYNC confirmation is pending, and clears it so a second call
        // does nothing.
        if (mutablePendingAction.value != MinutesAudioPendingAction.DEVICE_SYNC) return
        mutablePendingAction.value = null
        val generation = ++syncGeneration
        resolver.syncCurrentA1File(itemViewModel, object : MinutesA1AudioSyncCallback {
            override fun onStarted() = Unit

            override fun onResult(result: MinutesA1AudioSyncResult) {
                mainHandler.post {
                    // A result from an older sync, or one arriving after onCleared, is dropped.
                    if (generation != syncGeneration) return@post
                    retryAudioState(result)?.let { mutableState.value = it }
                    when (result) {
                        MinutesA1AudioSyncResult.Completed -> {
                            // Forgetting the source makes prepare reload the audio even if the
                            // resolver returns an equal source.
                            currentSource = null
                            currentDetail()?.let(::resolve)
                        }

                        MinutesA1AudioSyncResult.DeviceFileMissing -> {
                            // The player is released before the UI is asked to confirm deleting
                            // the missing file.
                            releasePlayer()
                            mutablePendingAction.value = MinutesAudioPendingAction.DELETE_MISSING_DEVICE_FILE
                        }

                        MinutesA1AudioSyncResult.DeviceDisconnected -> {
                            mutableNotice.value = ConsumableMinutesAudioNotice(
                                MinutesAudioNotice.DEVICE_DISCONNECTED,
                            )
                        }

                        is MinutesA1AudioSyncResult.Failed -> {
                            mutableNotice.value = ConsumableMinutesAudioNotice(
                                MinutesAudioNotice.SYNC_FAILED,
                            )
                        }
                    }
                }
            }
        })
    }

    fun dismissPendingAction() {
        mutablePendingAction.value = null
    }

    override fun onCleared() {
        // Bumping both generations makes any callback already posted to mainHandler return without
        // touching state.
        resolveGeneration += 1
        resolvingRequestKey = null
        syncGeneration += 1
        releasePlayer()
        playback.detachController()
        super.onCleared()
    }

    /**
     * 由任务、状态、音频地址与设备文件身份生成解析请求 key；key 相同时不重复解析。
     */
    private fun audioResolveRequestKey(detail: MinutesDetail): String {
        // Any change in task, status, remote URL or device file identity yields a different key,
        // which triggers a new resolve.
        val identity: DingerFileIdentity? = itemViewModel.currentFileIdentity()
        val file: DingerManagedMinutesFile? = itemViewModel.currentDingerFile()
        return listOf(
            itemViewModel.taskUuid(),
            itemViewModel.currentStatus().name,
            MinutesDetailModelsKt.remoteAudioUrl(detail),
            identity?.deviceId.orEmpty(),
            identity?.fid?.toString().orEmpty(),
            file?.fileId.orEmpty(),
            file?.filePath.orEmpty(),
            file?.dtoSource?.toString().orEmpty(),
        ).joinToString("|")
    }

    /**
     * 开启跳过空白且正在播放时，返回需要跳转到的位置；上一次跳转尚未落地时返回 null。
     */
    private fun findSkipBlankTarget(): Long? {
        // No skip while paused or with skipping off.
        if (!skipBlankEnabled || !player.isPlaying) return null
        val current = player.currentPositionMs
        val pending = pendingSkipTargetMs
        if (pending != null) {
            // Tolerance example: with pending 10000, position 9600 is below 9700, so it still
            // waits; at 9750 the seek counts as landed.
            if (current < pending - SKIP_SEEK_TOLERANCE_MS) return null
            pendingSkipTargetMs = null
        }
        val duration = player.durationMs.takeIf { it > 0 } ?: expectedDurationMs
        // Paragraphs are reloaded every tick, so text edits change the blank ranges right away.
        skipBlankTimeline.updateParagraphs(textData.paragraphs)
        return skipBlankTimeline.findSkipTarget(current, duration)
    }

    private fun resolve(detail: MinutesDetail) {
        val key = audioResolveRequestKey(detail)
        // A repeat of the in-flight key is ignored; a different key starts a new request and makes
        // the older one stale.
        if (resolvingRequestKey == key) return
        resolvingRequestKey = key
        val generation = ++resolveGeneration
        val detailDurationMs = MinutesDetailModelsKt.audioDurationMs(detail)
        // The duration comes from the detail when positive, otherwise from the item view model;
        // prepare may override it later.
        expectedDurationMs =
            if (detailDurationMs > 0) detailDurationMs else itemViewModel.durationMs()
        resolver.resolve(detail, itemViewModel) { result ->
            mainHandler.post {
                if (generation != resolveGeneration) return@post
                // Clearing the key lets a later call with the same detail resolve again.
                resolvingRequestKey = null
                when (result) {
                    is MinutesResolvedAudioSource.Remote,
                    is MinutesResolvedAudioSource.Local,
                        -> {
                        // Every outcome clears the pending action, so an old sync or delete prompt
                        // cannot outlive a new source.
                        mutablePendingAction.value = null
                        prepare(result)
                    }

                    MinutesResolvedAudioSource.Waiting -> {
                        releasePlayer()
                        mutablePendingAction.value = null
                        mutableState.value = MinutesAudioUiState.WaitingMedia
                    }

                    MinutesResolvedAudioSource.Unavailable -> {
                        releasePlayer()
                        mutablePendingAction.value = null
                        mutableState.value = MinutesAudioUiState.Unavailable
                    }

                    MinutesResolvedAudioSource.DeviceSyncRequired -> {
                        releasePlayer()
                        mutablePendingAction.value = null
                        mutableState.value = MinutesAudioUiState.DeviceSyncRequired
                    }

                    is MinutesResolvedAudioSource.Error -> {
                        releasePlayer()
                        mutablePendingAction.value = null
                        val errorMessage = result.message
                        // A blank message falls back to the error code.
                        val message = if (errorMessage.isBlank()) result.code else errorMessage
                        mutableState.value = MinutesAudioUiState.Error(message)
                    }
                }
            }
        }
    }

    private fun prepare(source: MinutesResolvedAudioSource) {
        // An equal source keeps the current player; releasePlayer, retry and a completed sync
        // reset currentSource so this check passes again.
        if (currentSource == source) return
        releasePlayer()
        currentSource = source
        mutableState.value = MinutesAudioUiState.Resolving
        // The chosen speed is applied before preparing, so it carries over across sources.
        player.setSpeed(SPEED_OPTIONS[speedIndex])
        player.prepare(
            source,
                object : MinutesAudioPlayer.Listener {
                    override fun onPrepared(durationMs: Long) {
                        // A non-positive prepared duration keeps the earlier estimate.
                        expectedDurationMs =
                            durationMs.takeIf { it > 0 } ?: expectedDurationMs
                        publishReady()
                        // 准备完成后不自动播放，用户点播放才开始播放。
                    }

                    override fun onSeekComplete(positionMs: Long) {
                        // seek 落地后清除 pending 目标，使下一次进度轮询可以看见新位置。
                        pendingSkipTargetMs = null
                        publishReady(positionMs)
                    }

                    override fun onCompletion() {
                        // Marked completed so the state shows not playing at the full duration and
                        // the coordinator gets ENDED.
                        stopProgressUpdates()
                        publishReady(
                            positionMs = expectedDurationMs,
                            completed = true,
                        )
                    }

                    override fun onError(code: String) {
                        stopProgressUpdates()
                        // postValue applies the error on a later main-loop turn from any thread;
                        // the coordinator gets position 0 with ERROR.
                        mutableState.postValue(MinutesAudioUiState.Error(code))
                        playback.update(
                            0L,
                            expectedDurationMs,
                            MinutesPlaybackState.ERROR,
                            SPEED_OPTIONS[speedIndex],
                        )
                    }
                },
        )
    }

    private fun publishReady(positionMs: Long? = null, completed: Boolean = false) {
        val duration = player.durationMs.takeIf { it > 0 } ?: expectedDurationMs
        // When both durations are 0 the range is 0..0, so the position is 0.
        val clampedPosition = (positionMs ?: player.currentPositionMs).coerceIn(
            0L,
            duration.coerceAtLeast(0L)
        )
        val playing = player.isPlaying && !completed
        val state =
            MinutesAudioUiState.Ready(
                positionMs = clampedPosition,
                durationMs = duration,
                playing = playing,
                speed = SPEED_OPTIONS[speedIndex],
            )
        // On the main thread the state is set directly; from other threads postValue applies it
        // on a later main-loop turn.
        if (Looper.myLooper() == Looper.getMainLooper()) mutableState.value = state
        else mutableState.postValue(state)
        // Order matters: completed beats playing, and a paused position of exactly 0 is reported
        // as READY instead of PAUSED.
        playback.update(
            clampedPosition,
            duration,
            when {
                completed -> MinutesPlaybackState.ENDED
                playing -> MinutesPlaybackState.PLAYING
                clampedPosition == 0L -> MinutesPlaybackState.READY
                else -> MinutesPlaybackState.PAUSED
            },
            SPEED_OPTIONS[speedIndex],
        )
    }

    private fun startProgressUpdates() {
        // Removing first keeps repeated play calls from running two polling chains.
        mainHandler.removeCallbacks(progressRunnable)
        mainHandler.post(progressRunnable)
    }

    private fun stopProgressUpdates() {
        mainHandler.removeCallbacks(progressRunnable)
    }

    /**
     * Shared by every non-playable outcome: it stops polling, drops the skip target, releases the
     * player, forgets the source and resets the coordinator.
     */
    private fun releasePlayer() {
        stopProgressUpdates()
        pendingSkipTargetMs = null
        player.release()
        currentSource = null
        playback.reset()
    }

    private companion object {
        /**
         * About four progress updates per second while playing.
         */
        const val PROGRESS_INTERVAL_MS = 250L

        /**
         * 播放头距 seek 目标不足该容差时即视为 seek 已落地；否则仍在等待，不重新触发 skip。
         */
        const val SKIP_SEEK_TOLERANCE_MS: Long = 300

        /** 可选的播放倍速。 */
        val SPEED_OPTIONS = floatArrayOf(0.5f, 1.0f, 1.25f, 1.5f, 2.0f, 3.0f)
    }
}
