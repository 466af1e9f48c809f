/*
 * Runs one audio memo recording bound to a device session: it starts a speech recognition engine,
 * relays transcript changes, and when recording ends hands the result to a host dispatcher or
 * creates a memo through the service. State moves from STARTING to RECORDING to FINISHING and then
 * to COMPLETED, or jumps to FAILED or CANCELED. One lock guards the state and the flags, while
 * listener, engine and device calls run outside it. finish begins persistence either directly or
 * from the engine stop callback. Once a terminal state is reached, later start, stop, finish,
 * cancel and failure calls do nothing.
 */
package com.obtaren.qwnote.dinger.audiomemo

import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * startedAtMs defaults to construction time and becomes the memo's creation time, not the time
 * recording actually began.
 */
class DingerAudioMemoSession(
    private val dingerSession: DingerSession,
    private val asrRequest: AudioMemoAsrRequest,
    asrEngineFactory: AudioMemoAsrEngineFactory,
    private val audioMemoService: AudioMemoService,
    private val audioMemoFileStore: DingerAudioMemoFileStore?,
    private val resultDispatcher: DingerAudioMemoResultDispatcher,
    val startedAtMs: Long = System.currentTimeMillis()
) {
    /**
     * The engine is created once per memo session from the device session and is reused by start,
     * stop and cancel.
     */
    private val asrEngine: AudioMemoAsrEngine = asrEngineFactory.create(dingerSession)
    /**
     * Guards state, the four flags and the writes to the result fields so that check-then-set
     * steps cannot interleave across threads.
     */
    private val lock = Any()
    /**
     * Transcript updates go through updateTranscript's guards, and runtime engine failures are
     * only logged and never change the memo's state.
     */
    private val asrEngineListener = object : AudioMemoAsrEngineListener {
        override fun onTranscriptChanged(transcript: String) {
            updateTranscript(transcript)
        }

        override fun onFailure(errorCode: String, errorMessage: String) {
            DingerTraceUtils.w(
                TAG,
                "[asr] runtime failure " +
                    "code=$errorCode message=$errorMessage"
            )
        }
    }
    /**
     * persistAudioMemo guards itself with persistenceStarted, so an engine that invokes this
     * callback more than once still persists only once.
     */
    private val persistAfterAsrStopCallback = AudioMemoAsrEngineStopCallback(::persistAudioMemo)
    /**
     * Copy-on-write lets notifications iterate without the lock while listeners are added or
     * removed on other threads.
     */
    private val stateListeners = CopyOnWriteArrayList<DingerAudioMemoStateListener>()
    private val transcriptListeners = CopyOnWriteArrayList<DingerAudioMemoTranscriptListener>()
    /**
     * Set only when start proceeds, and read by finish, cancel and fail to decide whether the
     * engine must be stopped or canceled.
     */
    private var asrEngineStartRequested = false
    /**
     * Once set, persistence never runs again and transcript updates are dropped, so the saved
     * content cannot change underneath the dispatch.
     */
    private var persistenceStarted = false
    /**
     * Set by finish, cancel and fail, and blocks a later start, a late transition to RECORDING and
     * a further stop command.
     */
    private var stopRequested = false
    /**
     * Prevents a second device stop command while one is pending, and is cleared again when the
     * command fails so the caller can retry.
     */
    private var deviceStopRequestSent = false

    val sessionSn: String = dingerSession.sn
    val deviceId: String = dingerSession.deviceId

    /**
     * Writes happen under the lock, and the volatile modifier makes them visible to readers that
     * do not take it.
     */
    @Volatile
    var state: DingerAudioMemoState = DingerAudioMemoState.STARTING
        private set

    @Volatile
    var durationMs: Long = 0L
        private set

    @Volatile
    var transcript: String = ""
        private set

    @Volatile
    var audioPath: String = ""
        private set

    @Volatile
    var audioMemoId: String = ""
        private set

    @Volatile
    var errorCode: String = ""
        private set

    @Volatile
    var errorMessage: String = ""
        private set


    /**
     * Returns true only when a stop command was actually sent, and false when the memo is
     * terminal, already finishing or a command is in flight. Success is forwarded unconditionally,
     * and the memo itself ends only through finish.
     */
    fun requestStop(callback: Callback<Unit>): Boolean {
        val shouldSendStopCommand = synchronized(lock) {
            if (isTerminalLocked() || stopRequested || deviceStopRequestSent) {
                false
            } else {
                deviceStopRequestSent = true
                true
            }
        }
        if (!shouldSendStopCommand) {
            return false
        }
        DingerTraceUtils.i(TAG, "[requestStop] send cmd256 sn=$sessionSn")
        dingerSession.stopRecording(object : Callback<Unit> {
            override fun onSuccess(result: Unit) {
                DingerTraceUtils.i(
                    TAG,
                    "[requestStop] accepted sn=$sessionSn"
                )
                callback.onSuccess(Unit)
            }

            override fun onException(errorCode: String, errorMessage: String) {
                // When finish or a terminal state arrived while the command was failing, the
                // failure is swallowed because the recording has ended anyway; otherwise the
                // in-flight flag is cleared for a retry.
                val shouldReportFailure = synchronized(lock) {
                    if (isTerminalLocked() || stopRequested) {
                        false
                    } else {
                        deviceStopRequestSent = false
                        true
                    }
                }
                DingerTraceUtils.i(
                    TAG,
                    "[requestStop] failed code=$errorCode message=$errorMessage"
                )
                if (shouldReportFailure) {
                    callback.onException(errorCode, errorMessage)
                }
            }
        })
        return true
    }

    fun addStateListener(listener: DingerAudioMemoStateListener) {
        // A newly added listener immediately receives the current state, and a duplicate add
        // replays nothing.
        if (stateListeners.addIfAbsent(listener)) {
            listener.onStateChanged(state)
        }
    }

    fun addTranscriptListener(listener: DingerAudioMemoTranscriptListener) {
        // Only a non-blank transcript is replayed to a new listener.
        if (transcriptListeners.addIfAbsent(listener) && transcript.isNotBlank()) {
            listener.onTranscriptChanged(transcript)
        }
    }

    fun removeStateListener(listener: DingerAudioMemoStateListener) {
        stateListeners.remove(listener)
    }

    fun removeTranscriptListener(listener: DingerAudioMemoTranscriptListener) {
        transcriptListeners.remove(listener)
    }

    /**
     * The engine is marked as requested before the connection check, so a disconnected failure
     * below also calls asrEngine.cancel through fail.
     */
    internal fun start() {
        val shouldStart = synchronized(lock) {
            if (isTerminalLocked() || stopRequested) {
                false
            } else {
                asrEngineStartRequested = true
                true
            }
        }
        if (!shouldStart) {
            return
        }

        // Uses startingOrRecordingOnly false so the failure applies in any non-terminal state.
        if (!dingerSession.protocolConnected) {
            fail(
                ERROR_DINGER_DISCONNECTED,
                "A1 is not connected",
                startingOrRecordingOnly = false
            )
            return
        }

        DingerTraceUtils.i(TAG, "[start] sn=$sessionSn deviceId=$deviceId")
        asrEngine.start(
            asrRequest,
            asrEngineListener,
            object : AudioMemoAsrEngineStartCallback {
                // There is no acceptance check here because transitionToRecording applies the same
                // guard itself.
                override fun onStarted() {
                    DingerTraceUtils.i(
                        TAG,
                        "[startAsr] started sn=$sessionSn"
                    )
                    transitionToRecording()
                }

                // An engine start failure still moves the memo to RECORDING, so audio recording
                // goes on without a live transcript; the guard only skips this path after stop or
                // a terminal state.
                override fun onFailure(errorCode: String, errorMessage: String) {
                    if (!canAcceptStartResult()) {
                        return
                    }
                    DingerTraceUtils.w(
                        TAG,
                        "[startAsr] engine failed " +
                            "code=$errorCode message=$errorMessage"
                    )
                    transitionToRecording()
                }
            }
        )
    }

    /**
     * Does nothing when the memo is terminal or already stopping. For example, durationSeconds 12
     * gives 12000 ms and -5 gives 0, while a huge value is first clamped to Long.MAX_VALUE / 1000
     * so the multiplication cannot overflow.
     */
    internal fun finish(
        markTimeMs: Long,
        audioPath: String,
        durationSeconds: Long
    ) {
        val shouldStopAsrEngine: Boolean
        synchronized(lock) {
            if (isTerminalLocked() || stopRequested) {
                return
            }
            stopRequested = true
            this.audioPath = audioPath
            durationMs = durationSeconds
                .coerceAtLeast(0L)
                .coerceAtMost(Long.MAX_VALUE / MILLISECONDS_PER_SECOND) *
                MILLISECONDS_PER_SECOND
            state = DingerAudioMemoState.FINISHING
            shouldStopAsrEngine = asrEngineStartRequested
        }

        // The file mark happens outside the lock and is skipped when there is no file store.
        audioMemoFileStore?.mark(
            deviceId,
            markTimeMs,
            audioPath
        )
        notifyStateChanged(DingerAudioMemoState.FINISHING)
        DingerTraceUtils.i(
            TAG,
            "[finish] sn=$sessionSn durationMs=$durationMs " +
                "audioPathBlank=${this.audioPath.isBlank()} transcriptLength=${transcript.length}"
        )

        // When the engine was started, persistence waits for the engine stop callback, so
        // transcripts arriving during the stop are still accepted before persistenceStarted
        // freezes them.
        if (shouldStopAsrEngine) {
            asrEngine.stop(persistAfterAsrStopCallback)
        } else {
            persistAudioMemo()
        }
    }

    /**
     * Persists only while in FINISHING and only once, so a cancel or failure beforehand leaves
     * nothing to persist.
     */
    private fun persistAudioMemo() {
        val shouldPersist = synchronized(lock) {
            if (state != DingerAudioMemoState.FINISHING || persistenceStarted) {
                false
            } else {
                persistenceStarted = true
                true
            }
        }
        if (!shouldPersist) {
            return
        }

        // The dispatcher's true result means the host took the result, and a thrown error counts
        // as not consumed so the default memo creation still runs.
        val consumedByHost = try {
            resultDispatcher.dispatch(
                transcript,
                audioPath,
                durationMs
            )
        } catch (error: Throwable) {
            // 兜底：宿主处理 crash 不能把调用方业务链路带崩，fallback 继续
            DingerTraceUtils.e(
                TAG,
                "[persist] result dispatcher crashed, fallback to default: $error"
            )
            false
        }

        if (consumedByHost) {
            synchronized(lock) {
                // State is checked again because a cancel or failure may have landed while the
                // dispatcher was running.
                if (state != DingerAudioMemoState.FINISHING) {
                    return
                }
                state = DingerAudioMemoState.COMPLETED
            }
            DingerTraceUtils.i(
                TAG,
                "[persist] consumed by host, skip audio memo creation"
            )
            notifyStateChanged(DingerAudioMemoState.COMPLETED)
            return
        }

        // transcript, audioPath and durationMs are read without the lock, but finish has already
        // fixed them and persistenceStarted blocks further transcript writes.
        audioMemoService.createAudioMemo(
            RealtimeAudioMemoCreateRequest(
                content = transcript,
                audioPath = audioPath,
                durationMs = durationMs,
                createdAtMs = startedAtMs
            ),
            object : AudioMemoCreateCallback {
                override fun onSuccess(item: AudioMemoItem) {
                    val stateToNotify = synchronized(lock) {
                        // A cancel during creation leaves the memo CANCELED, and the created
                        // item's id is then ignored.
                        if (state != DingerAudioMemoState.FINISHING) {
                            return
                        }
                        audioMemoId = item.audioMemoId
                        state = DingerAudioMemoState.COMPLETED
                        state
                    }
                    DingerTraceUtils.i(
                        TAG,
                        "[persist] success audioMemoId=${item.audioMemoId}"
                    )
                    notifyStateChanged(stateToNotify)
                }

                override fun onFailure(code: String, message: String) {
                    // expectedState FINISHING makes a late creation failure a no-op when the memo
                    // was canceled in the meantime.
                    fail(
                        errorCode = code,
                        errorMessage = message,
                        expectedState = DingerAudioMemoState.FINISHING,
                        startingOrRecordingOnly = false
                    )
                }
            }
        )
    }

    /**
     * Allowed in any non-terminal state, including FINISHING, where pending persistence callbacks
     * then see a changed state and drop their results.
     */
    internal fun cancel() {
        val shouldStopAsrEngine: Boolean
        synchronized(lock) {
            if (isTerminalLocked()) {
                return
            }
            stopRequested = true
            state = DingerAudioMemoState.CANCELED
            shouldStopAsrEngine = asrEngineStartRequested
        }
        if (shouldStopAsrEngine) {
            asrEngine.cancel()
        }
        notifyStateChanged(DingerAudioMemoState.CANCELED)
    }

    /**
     * startingOrRecordingOnly means a disconnect during FINISHING is ignored so the ongoing
     * persistence can complete.
     */
    internal fun failDisconnected() {
        fail(
            errorCode = ERROR_DINGER_DISCONNECTED,
            errorMessage = "A1 disconnected during audio memo",
            expectedState = null,
            startingOrRecordingOnly = true
        )
    }

    /**
     * Like failDisconnected, this only applies while STARTING or RECORDING.
     */
    internal fun failReplaced() {
        fail(
            errorCode = ERROR_SESSION_REPLACED,
            errorMessage = "audio memo moved to another A1 session",
            expectedState = null,
            startingOrRecordingOnly = true
        )
    }

    /**
     * Refuses after stop or a terminal state, so a slow engine start cannot pull a FINISHING memo
     * back to RECORDING.
     */
    private fun transitionToRecording() {
        val stateToNotify = synchronized(lock) {
            if (isTerminalLocked() || stopRequested) {
                return
            }
            state = DingerAudioMemoState.RECORDING
            state
        }
        notifyStateChanged(stateToNotify)
    }

    /**
     * Updates are dropped once persistence starts or the memo is terminal, and listeners are
     * notified outside the lock on the engine's calling thread.
     */
    private fun updateTranscript(transcript: String) {
        val shouldUpdate = synchronized(lock) {
            if (isTerminalLocked() || persistenceStarted) {
                false
            } else {
                this.transcript = transcript
                true
            }
        }
        if (!shouldUpdate) {
            return
        }
        DingerTraceUtils.d(TAG, "[asr] transcriptLength=${transcript.length}")
        for (listener in transcriptListeners) {
            listener.onTranscriptChanged(transcript)
        }
    }

    /**
     * Guards run in order: terminal states first, then the optional exact expected state, then the
     * STARTING-or-RECORDING restriction; only a call that passes all of them records the error and
     * moves the memo to FAILED.
     */
    private fun fail(
        errorCode: String,
        errorMessage: String,
        expectedState: DingerAudioMemoState? = null,
        startingOrRecordingOnly: Boolean = false
    ) {
        val shouldCancelAsrEngine: Boolean
        synchronized(lock) {
            if (isTerminalLocked()) {
                return
            }
            if (expectedState != null && state != expectedState) {
                return
            }
            if (startingOrRecordingOnly &&
                state != DingerAudioMemoState.STARTING &&
                state != DingerAudioMemoState.RECORDING
            ) {
                return
            }
            stopRequested = true
            this.errorCode = errorCode
            this.errorMessage = errorMessage
            state = DingerAudioMemoState.FAILED
            shouldCancelAsrEngine = asrEngineStartRequested
        }
        if (shouldCancelAsrEngine) {
            asrEngine.cancel()
        }
        DingerTraceUtils.e(TAG, "[fail] code=$errorCode message=$errorMessage")
        notifyStateChanged(DingerAudioMemoState.FAILED)
    }

    private fun canAcceptStartResult(): Boolean {
        return synchronized(lock) {
            !isTerminalLocked() && !stopRequested
        }
    }

    /**
     * Reads state without locking itself, so callers must already hold the lock.
     */
    private fun isTerminalLocked(): Boolean {
        return state == DingerAudioMemoState.COMPLETED ||
            state == DingerAudioMemoState.FAILED ||
            state == DingerAudioMemoState.CANCELED
    }

    /**
     * Called outside the lock with the state captured under it, so listeners may call back into
     * this session without deadlocking.
     */
    private fun notifyStateChanged(state: DingerAudioMemoState) {
        for (listener in stateListeners) {
            listener.onStateChanged(state)
        }
    }

    /**
     * Uses reference identity, so a different session object with equal fields does not match.
     */
    internal fun belongsTo(session: DingerSession): Boolean = dingerSession === session

    private companion object {
        const val TAG = "DingerAudioMemoSession"
        const val MILLISECONDS_PER_SECOND = 1000L
        const val ERROR_DINGER_DISCONNECTED = "dinger_audio_memo_disconnected"
        const val ERROR_SESSION_REPLACED = "dinger_audio_memo_session_replaced"
    }
}
