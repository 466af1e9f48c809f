/*
 * Streams audio from a device session into the NUI speech SDK and reports a growing transcript to
 * a listener. `start` moves the engine from IDLE to STARTING and asks the credential requester for
 * credentials; when they arrive, one worker thread copies SDK assets, initializes `NativeNui`,
 * sets recognition parameters, starts the record stream and the dialog, then moves to RUNNING and
 * calls the start callback. Record packets are pushed into `AudioMemoPcmInput`, and the SDK pulls
 * them back through `onNuiNeedAudioData`; SDK events either update the joined transcript or post
 * completion or failure work to the worker. `stop` and `cancel` change state under the lock and
 * post worker tasks that stop the stream, end or cancel the dialog, release the client, fire the
 * stop callbacks and shut the executor down. All mutable fields are shared across threads and are
 * read and written under `lock`.
 */
package com.obtaren.qwnote.dinger.audiomemo

import android.content.Context
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.CommonUtils
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.KwsResult
import com.alibaba.idst.nui.NativeNui
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.record.RecordStreamFormat
import com.obtaren.qwnote.dinger.record.RecordStreamListener
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import org.json.JSONObject
import com.obtaren.qwnote.dinger.audiomemo.NuiAudioMemoAsrEngineKt.parseNuiAudioMemoTranscript
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Implements both the engine interface callers use and the NUI callback interface, so this same
 * instance is passed to `NativeNui.initialize` and receives the SDK's events and audio requests.
 */
internal class NuiAudioMemoAsrEngine(
    private val context: Context,
    private val dingerSession: DingerSession,
    private val credentialRequester: NuiAudioMemoAsrCredentialRequester
) : AudioMemoAsrEngine, INativeNuiCallback {
    /**
     * Guards every mutable field below. Callbacks are fired only after values have been copied out
     * and the lock released, so a callback that calls back into the engine does not run while the
     * lock is held.
     */
    private val lock = Any()
    /**
     * Buffer between record-stream pushes and SDK pulls. `finish()` is called on stop so buffered
     * audio can drain, and `cancel()` is called on cancel or failure to discard it.
     */
    private val pcmInput = AudioMemoPcmInput()
    /**
     * Sentences closed by SENTENCE_END or ASR_RESULT, in arrival order. They are joined with no
     * separator in front of `currentSentence` to build the transcript.
     */
    private val completedSentences = mutableListOf<String>()
    /**
     * Stop callbacks collected while a stop or cancel is in progress. They are copied and cleared
     * in the same locked block that closes the engine, so each one fires once.
     */
    private val stopCallbacks = mutableListOf<AudioMemoAsrEngineStopCallback>()

    // Single daemon worker thread for all NUI calls.
    private val executor = ScheduledThreadPoolExecutor(
        1,
        NuiAudioMemoThreadFactory()
    ).apply {
        // After `shutdown()`, pending delayed tasks such as the stop timeout are dropped instead
        // of keeping the worker alive. Cancelled tasks are removed from the queue.
        executeExistingDelayedTasksAfterShutdownPolicy = false
        removeOnCancelPolicy = true
    }
    /**
     * Bound reference to `onRecordStream`. This one instance is handed to `startRecordStream` for
     * the whole session.
     */
    private val recordStreamListener = RecordStreamListener(::onRecordStream)

    /**
     * Lifecycle IDLE → STARTING → RUNNING → STOPPING or CANCELING → CLOSED. Only IDLE accepts
     * `start`, and nothing leaves CLOSED, so each engine instance runs at most one session.
     */
    private var state = EngineState.IDLE
    /**
     * Set on the worker just before `initialize`, so the failure paths can release it. It is
     * cleared by `releaseNuiOnWorker`.
     */
    private var nui: NativeNui? = null
    private var listener: AudioMemoAsrEngineListener? = null
    private var startCallback: AudioMemoAsrEngineStartCallback? = null
    private var currentSentence = ""
    /**
     * Test-and-cleared by `stopRecordStreamOnWorker`, so `stopRecordStream` is issued at most once
     * per started stream.
     */
    private var recordStreamStarted = false
    /**
     * Tells `stopOnWorker` whether `stopDialog` must be called and the transcriber awaited. It is
     * cleared together with `nui`.
     */
    private var dialogStarted = false
    private var executorClosed = false
    /**
     * One-shot log flags. `loggedDroppedBytes` is a high-water mark, so the drop warning is
     * written only when the dropped count grows.
     */
    private var firstRecordPacketLogged = false
    private var firstAudioRequestLogged = false
    private var firstAudioDataLogged = false
    private var loggedDroppedBytes = 0L

    /**
     * Validates the state, stores the listener and callbacks, then hands off to the credential
     * requester; all SDK work happens later on the worker.
     */
    override fun start(
        request: AudioMemoAsrRequest,
        listener: AudioMemoAsrEngineListener,
        startCallback: AudioMemoAsrEngineStartCallback
    ) {
        // Check-and-set in one locked block: of two concurrent calls, only the one that sees IDLE
        // stores its listener and proceeds.
        val previous = synchronized(lock) {
            val previous = state
            if (previous == EngineState.IDLE) {
                state = EngineState.STARTING
                this.listener = listener
                this.startCallback = startCallback
            }
            previous
        }
        // A rejected call leaves the stored listener and callback untouched and fails at once.
        // This also happens when the engine is already CLOSED.
        if (previous != EngineState.IDLE) {
            DingerTraceUtils.w("NuiAudioMemoAsr", "[start] rejected state=$previous")
            startCallback.onFailure(
                ERROR_INVALID_STATE,
                MESSAGE_ALREADY_STARTED
            )
            return
        }
        DingerTraceUtils.i(
            "NuiAudioMemoAsr",
            "[start] accepted deviceId=${request.deviceId} accountType=${request.accountType}"
        )
        credentialRequester.request(
            request,
            object : NuiAudioMemoAsrCredentialCallback {
                override fun onSuccess(credentials: NuiAudioMemoAsrCredentials) {
                    // Credentials can arrive after a stop or cancel, so the engine proceeds only
                    // if it is still STARTING.
                    if (!isState(EngineState.STARTING)) {
                        DingerTraceUtils.d("NuiAudioMemoAsr", "[start] credential ignored state=${currentState()}")
                        return
                    }
                    DingerTraceUtils.i("NuiAudioMemoAsr", "[start] credential ready")
                    // `post` returns false once the executor has been shut down; in that case
                    // nothing further happens for this start.
                    if (!post { startOnWorker(credentials) }) {
                        DingerTraceUtils.w("NuiAudioMemoAsr", "[start] worker rejected state=${currentState()}")
                    }
                }

                override fun onFailure(code: String, message: String) {
                    // `failStart` reports to the start callback only if the engine is still
                    // STARTING; in STOPPING it fires the queued stop callbacks instead.
                    failStart(code, message)
                }
            }
        )
    }

    /**
     * Never blocks. A live session is ended asynchronously by `stopOnWorker`, and the callback
     * fires once the engine closes.
     */
    override fun stop(callback: AudioMemoAsrEngineStopCallback) {
        val (previous, shouldPost) = synchronized(lock) {
            val previous = state
            val scheduled = when (state) {
                // Stop before any start closes the engine outright; the recheck below then calls
                // the callback and shuts down the executor.
                EngineState.IDLE -> {
                    state = EngineState.CLOSED
                    false
                }

                // Already closed: nothing is queued, and the recheck below fires the callback
                // immediately.
                EngineState.CLOSED -> false
                // A stop or cancel is already under way, so the callback just joins the queue and
                // fires when that worker task closes the engine.
                EngineState.STOPPING,
                EngineState.CANCELING -> {
                    stopCallbacks += callback
                    false
                }

                else -> {
                    state = EngineState.STOPPING
                    stopCallbacks += callback
                    // Marks the end of input so `awaitDrained` in `stopOnWorker` can finish once
                    // the SDK has pulled what is buffered.
                    pcmInput.finish()
                    true
                }
            }
            previous to scheduled
        }
        DingerTraceUtils.i(
            "NuiAudioMemoAsr",
            "[stop] requested from=$previous schedule=$shouldPost state=${currentState()}"
        )
        if (shouldPost) {
            if (!post { stopOnWorker() }) {
                DingerTraceUtils.w("NuiAudioMemoAsr", "[stop] worker rejected state=${currentState()}")
            }
        } else if (synchronized(lock) {
                state == EngineState.IDLE || state == EngineState.CLOSED
            }
        ) {
            callback.onStopped()
            shutdownExecutor()
        }
    }

    /**
     * Ends the session without a final result: the listener and start callback are dropped so no
     * further transcript or start outcome is delivered, though queued stop callbacks still fire.
     */
    override fun cancel() {
        val (previous, action) = synchronized(lock) {
            val previous = state
            val action = when (state) {
                EngineState.IDLE -> {
                    state = EngineState.CLOSED
                    CancelAction.CLOSE_IDLE
                }

                // STOPPING is not listed here, so it falls to the active branch and becomes
                // CANCELING; a pending transcriber completion is then ignored because the state is
                // no longer STOPPING.
                EngineState.CLOSED,
                EngineState.CANCELING -> CancelAction.NONE
                else -> {
                    state = EngineState.CANCELING
                    listener = null
                    startCallback = null
                    pcmInput.cancel()
                    CancelAction.CANCEL_ACTIVE
                }
            }
            previous to action
        }
        DingerTraceUtils.i(
            "NuiAudioMemoAsr",
            "[cancel] requested from=$previous action=$action state=${currentState()}"
        )
        when (action) {
            // An engine cancelled while still IDLE holds no SDK client or stream, so only the
            // executor needs closing.
            CancelAction.CLOSE_IDLE -> shutdownExecutor()
            CancelAction.CANCEL_ACTIVE -> {
                if (!post {
                        cancelOnWorker()
                    }
                ) {
                    DingerTraceUtils.w("NuiAudioMemoAsr", "[cancel] worker rejected state=${currentState()}")
                }
            }

            CancelAction.NONE -> Unit
        }
    }

    override fun onNuiAudioRMSChanged(vol: Float) = Unit

    override fun onNuiAudioStateChanged(state: Constants.AudioState) {
        DingerTraceUtils.d("NuiAudioMemoAsr", "[audioState] state=$state")
    }

    /**
     * Logs errors as warnings, transcript-related events as info and everything else as debug,
     * then dispatches. Completion and errors are posted to the worker rather than handled on the
     * SDK's calling thread.
     */
    override fun onNuiEventCallback(
        event: Constants.NuiEvent,
        resultCode: Int,
        arg2: Int,
        kwsResult: KwsResult?,
        asrResult: AsrResult?
    ) {
        if (event == Constants.NuiEvent.EVENT_ASR_ERROR ||
            event == Constants.NuiEvent.EVENT_DIALOG_ERROR ||
            event == Constants.NuiEvent.EVENT_MIC_ERROR
        ) {
            DingerTraceUtils.w(
                "NuiAudioMemoAsr",
                "[event] event=$event resultCode=$resultCode arg2=$arg2 state=${currentState()}"
            )
        } else {
            if (
                event == Constants.NuiEvent.EVENT_SENTENCE_START ||
                event == Constants.NuiEvent.EVENT_SENTENCE_END ||
                event == Constants.NuiEvent.EVENT_ASR_RESULT ||
                event == Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE
            ) {
                DingerTraceUtils.i(
                    "NuiAudioMemoAsr",
                    "[event] event=$event resultCode=$resultCode arg2=$arg2 state=${currentState()}"
                )
            } else {
                DingerTraceUtils.d(
                    "NuiAudioMemoAsr",
                    "[event] event=$event resultCode=$resultCode arg2=$arg2 state=${currentState()}"
                )
            }
        }
        when (event) {
            // A new sentence discards the previous partial text, but only while transcript updates
            // are accepted.
            Constants.NuiEvent.EVENT_SENTENCE_START -> synchronized(lock) {
                if (state == EngineState.RUNNING || state == EngineState.STOPPING) {
                    currentSentence = ""
                }
            }

            // Both events are treated as a finished sentence, so their text is appended to
            // `completedSentences`.
            Constants.NuiEvent.EVENT_SENTENCE_END,
            Constants.NuiEvent.EVENT_ASR_RESULT -> handleTranscript(asrResult, sentenceEnd = true)

            Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT -> {
                handleTranscript(asrResult, sentenceEnd = false)
            }

            Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE -> {
                // Only acts while STOPPING; `completeStopOnWorker` ignores it in any other state.
                // A false result from `post` (executor closed) is not checked.
                post { completeStopOnWorker(STOP_REASON_TRANSCRIBER_COMPLETE) }
            }

            Constants.NuiEvent.EVENT_ASR_ERROR,
            Constants.NuiEvent.EVENT_DIALOG_ERROR,
            Constants.NuiEvent.EVENT_MIC_ERROR -> {
                // The code carries the SDK result code, e.g. resultCode 7 gives
                // "audio_memo_nui_event_7". `failRuntimeOnWorker` ignores it unless the engine is
                // STARTING or RUNNING.
                post {
                    failRuntimeOnWorker(
                        "$ERROR_NUI_EVENT_PREFIX$resultCode",
                        "NUI ASR event failed: $event"
                    )
                }
            }

            else -> Unit
        }
    }

    /**
     * Called by the SDK to pull PCM. It returns whatever `pcmInput.pull` gives for the requested
     * length, and only the logging is done under the lock.
     */
    override fun onNuiNeedAudioData(buffer: ByteArray, len: Int): Int {
        val read = pcmInput.pull(buffer, len)
        val firstPull: Boolean
        val firstRequest: Boolean
        synchronized(lock) {
            firstRequest = !firstAudioRequestLogged
            firstAudioRequestLogged = true
            // The first request and the first non-empty read are logged once each. For example, a
            // first pull returning 0 logs only the request; a later pull returning 640 logs the
            // data at info level.
            firstPull = read > 0 && !firstAudioDataLogged
            if (firstPull) {
                firstAudioDataLogged = true
            }
        }
        if (firstPull) {
            DingerTraceUtils.i("NuiAudioMemoAsr", "[pcm] firstAudioPull requested=$len returned=$read")
        } else if (firstRequest) {
            DingerTraceUtils.d("NuiAudioMemoAsr", "[pcm] firstAudioRequest requested=$len returned=$read")
        }
        return read
    }

    override fun onNuiVprEventCallback(event: Constants.NuiVprEvent) = Unit

    /**
     * Runs on the worker. Each failing step goes through `failStartOnWorker`, which undoes
     * whatever the earlier steps set up.
     */
    private fun startOnWorker(credentials: NuiAudioMemoAsrCredentials) {
        DingerTraceUtils.i("NuiAudioMemoAsr", "[start] worker begin state=${currentState()}")
        // A stop or cancel may have landed between posting and running this task, so setup is
        // skipped unless the engine is still STARTING.
        if (!isState(EngineState.STARTING)) {
            DingerTraceUtils.d("NuiAudioMemoAsr", "[start] worker ignored state=${currentState()}")
            return
        }
        // `initialize` is not attempted unless the SDK assets copy succeeds.
        val assetsReady = CommonUtils.copyAssetsData(context)
        DingerTraceUtils.i("NuiAudioMemoAsr", "[start] assetsReady=$assetsReady")
        if (!assetsReady) {
            failStartOnWorker(ERROR_ASSET_COPY, MESSAGE_ASSET_COPY_FAILED)
            return
        }
        val client = NativeNui()
        // Published before `initialize`, so the release in the failure paths and later stop or
        // cancel tasks can find the client.
        synchronized(lock) { nui = client }
        DingerTraceUtils.i("NuiAudioMemoAsr", "[start] initialize begin")
        val initialize = client.initialize(
            this,
            buildInitParams(credentials),
            Constants.LogLevel.LOG_LEVEL_WARNING,
            false
        )
        DingerTraceUtils.i("NuiAudioMemoAsr", "[start] initialize result=$initialize")
        if (initialize != 0) {
            failStartOnWorker("$ERROR_NUI_INIT_PREFIX$initialize", MESSAGE_NUI_INIT_FAILED)
            return
        }
        val setParams = client.setParams(buildRecognitionParams())
        DingerTraceUtils.i("NuiAudioMemoAsr", "[start] setParams result=$setParams")
        if (setParams != 0) {
            failStartOnWorker(
                "$ERROR_NUI_PARAMS_PREFIX$setParams",
                MESSAGE_NUI_PARAMS_FAILED
            )
            return
        }
        // Rechecked after the slow setup calls. If a stop or cancel arrived, this returns quietly;
        // the stop or cancel task queued behind it on the same worker releases the client.
        if (!isState(EngineState.STARTING)) {
            DingerTraceUtils.d("NuiAudioMemoAsr", "[start] record stream skipped state=${currentState()}")
            return
        }
        // The record stream starts before `startDialog`, so device packets are already reaching
        // `pcmInput` when the SDK begins pulling.
        dingerSession.startRecordStream(recordStreamListener)
        synchronized(lock) { recordStreamStarted = true }
        DingerTraceUtils.i("NuiAudioMemoAsr", "[start] recordStream started")
        val start = client.startDialog(Constants.VadMode.TYPE_P2T, EMPTY_JSON)
        DingerTraceUtils.i("NuiAudioMemoAsr", "[start] startDialog result=$start")
        if (start != 0) {
            failStartOnWorker("$ERROR_NUI_START_PREFIX$start", MESSAGE_NUI_START_FAILED)
            return
        }
        // `dialogStarted` is set even if the state moved on, so a pending stop still calls
        // `stopDialog`. Only a STARTING engine becomes RUNNING, and the start callback is taken
        // and cleared so it fires once.
        val (startCallback, dialogState) = synchronized(lock) {
            dialogStarted = true
            if (state != EngineState.STARTING) {
                null to state
            } else {
                state = EngineState.RUNNING
                this.startCallback.also { this.startCallback = null } to state
            }
        }
        if (startCallback == null) {
            DingerTraceUtils.d("NuiAudioMemoAsr", "[start] dialog started without running state=$dialogState")
        } else {
            DingerTraceUtils.i("NuiAudioMemoAsr", "[start] running deviceId=${dingerSession.deviceId}")
        }
        startCallback?.onStarted()
    }

    /**
     * Tears down in reverse order of setup, stream first and then client, before reporting the
     * failure.
     */
    private fun failStartOnWorker(code: String, message: String) {
        stopRecordStreamOnWorker()
        releaseNuiOnWorker()
        failStart(code, message)
    }

    /**
     * Reached from the credential callback or the worker. STARTING reports to the start callback;
     * STOPPING fires the queued stop callbacks instead; CANCELING closes without reporting. Any
     * other state keeps its state and callbacks, but the PCM input is still cancelled and the
     * executor still shut down.
     */
    private fun failStart(code: String, message: String) {
        val previous: EngineState
        val start: AudioMemoAsrEngineStartCallback?
        val callbacks: List<AudioMemoAsrEngineStopCallback>
        synchronized(lock) {
            previous = state
            when (state) {
                EngineState.STARTING -> {
                    state = EngineState.CLOSED
                    listener = null
                    start = startCallback
                    startCallback = null
                    callbacks = emptyList()
                }

                EngineState.STOPPING -> {
                    state = EngineState.CLOSED
                    listener = null
                    start = null
                    startCallback = null
                    callbacks = stopCallbacks.toList()
                    stopCallbacks.clear()
                }

                EngineState.CANCELING -> {
                    state = EngineState.CLOSED
                    listener = null
                    start = null
                    startCallback = null
                    callbacks = emptyList()
                }

                else -> {
                    start = null
                    callbacks = emptyList()
                }
            }
        }
        pcmInput.cancel()
        DingerTraceUtils.w("NuiAudioMemoAsr", "[start] failed from=$previous code=$code message=$message")
        start?.onFailure(code, message)
        callbacks.forEach(AudioMemoAsrEngineStopCallback::onStopped)
        shutdownExecutor()
    }

    /**
     * Stops the stream and gives the SDK up to PCM_DRAIN_TIMEOUT_MS to pull buffered audio. Then
     * it calls `stopDialog` and waits up to STOP_TIMEOUT_MS for TRANSCRIBER_COMPLETE. Whichever of
     * the event and the timeout runs first completes the stop; the other finds the state no longer
     * STOPPING and is ignored.
     */
    private fun stopOnWorker() {
        DingerTraceUtils.i("NuiAudioMemoAsr", "[stop] worker begin state=${currentState()}")
        stopRecordStreamOnWorker()
        DingerTraceUtils.d("NuiAudioMemoAsr", "[stop] draining PCM timeoutMs=$PCM_DRAIN_TIMEOUT_MS")
        pcmInput.awaitDrained(PCM_DRAIN_TIMEOUT_MS)
        DingerTraceUtils.d("NuiAudioMemoAsr", "[stop] PCM drain finished")
        val client = synchronized(lock) { nui }
        val hadDialog = synchronized(lock) { dialogStarted }
        if (client != null && hadDialog) {
            val result = client.stopDialog()
            DingerTraceUtils.i("NuiAudioMemoAsr", "[stop] stopDialog result=$result")
            // A non-zero `stopDialog` result means no completion event is waited for, so the stop
            // finishes immediately.
            if (result != 0) {
                completeStopOnWorker(STOP_REASON_STOP_DIALOG_FAILED)
                return
            }
            DingerTraceUtils.d("NuiAudioMemoAsr", "[stop] awaiting transcriber timeoutMs=$STOP_TIMEOUT_MS")
            // Runs on the worker after the delay. If the stop has already completed, the
            // executor's shutdown policy drops this task.
            schedule(STOP_TIMEOUT_MS) {
                if (isState(EngineState.STOPPING)) {
                    DingerTraceUtils.w("NuiAudioMemoAsr", "[stop] transcriber timeout")
                }
                completeStopOnWorker(STOP_REASON_TIMEOUT)
            }
        } else {
            DingerTraceUtils.i(
                "NuiAudioMemoAsr",
                "[stop] dialog skipped clientPresent=${client != null} dialogStarted=$hadDialog"
            )
            // Setup never reached `startDialog` (for example, a stop during start), so there is
            // nothing to wait for.
            completeStopOnWorker(STOP_REASON_DIALOG_NOT_STARTED)
        }
    }

    /**
     * Only the first completion while STOPPING proceeds. It releases the client, closes the
     * engine, clears the listener and fires all queued stop callbacks.
     */
    private fun completeStopOnWorker(reason: String) {
        if (!synchronized(lock) { state == EngineState.STOPPING }) {
            DingerTraceUtils.d("NuiAudioMemoAsr", "[stop] completion ignored reason=$reason state=${currentState()}")
            return
        }
        releaseNuiOnWorker()
        val callbacks = synchronized(lock) {
            state = EngineState.CLOSED
            listener = null
            startCallback = null
            stopCallbacks.toList().also { stopCallbacks.clear() }
        }
        DingerTraceUtils.i(
            "NuiAudioMemoAsr",
            "[stop] completed reason=$reason droppedPcmBytes=${pcmInput.droppedBytes}"
        )
        callbacks.forEach(AudioMemoAsrEngineStopCallback::onStopped)
        shutdownExecutor()
    }

    /**
     * Runs whatever state the engine is in by then: it cancels the dialog if a client exists,
     * releases the client, closes the engine and fires any stop callbacks queued by an earlier
     * stop.
     */
    private fun cancelOnWorker() {
        DingerTraceUtils.i("NuiAudioMemoAsr", "[cancel] worker begin state=${currentState()}")
        stopRecordStreamOnWorker()
        val client = synchronized(lock) { nui }
        client?.let {
            it.cancelDialog()
            DingerTraceUtils.i("NuiAudioMemoAsr", "[cancel] cancelDialog requested")
        }
        releaseNuiOnWorker()
        val callbacks = synchronized(lock) {
            state = EngineState.CLOSED
            stopCallbacks.toList().also { stopCallbacks.clear() }
        }
        DingerTraceUtils.i("NuiAudioMemoAsr", "[cancel] completed")
        callbacks.forEach(AudioMemoAsrEngineStopCallback::onStopped)
        shutdownExecutor()
    }

    /**
     * Receives device packets from the session. A push that `pcmInput` accepts only updates the
     * logging; a rejected packet means its format is unsupported.
     */
    private fun onRecordStream(data: ByteArray, len: Int, format: RecordStreamFormat) {
        val pushed = pcmInput.push(data, len, format)
        if (pushed) {
            val firstPacket: Boolean
            synchronized(lock) {
                firstPacket = !firstRecordPacketLogged
                firstRecordPacketLogged = true
            }
            if (firstPacket) {
                DingerTraceUtils.i(
                    "NuiAudioMemoAsr",
                    "[pcm] firstRecordPacket len=$len format=${format.codec}/${format.sampleRate}/${format.channels}/${format.bits}"
                )
            }
            // Read outside the lock and compared to the high-water mark. For example, 0 → 320 logs
            // once, and a later 320 stays silent.
            val droppedBytes = pcmInput.droppedBytes
            val shouldLogDrop = synchronized(lock) {
                if (droppedBytes > loggedDroppedBytes) {
                    loggedDroppedBytes = droppedBytes
                    true
                } else {
                    false
                }
            }
            if (shouldLogDrop) {
                DingerTraceUtils.w("NuiAudioMemoAsr", "[pcm] droppedBytes=$droppedBytes")
            }
            return
        }
        // A rejected format fails the session only while STARTING or RUNNING. The teardown is
        // posted because it makes SDK calls that belong on the worker.
        val activeSession = synchronized(lock) {
            state == EngineState.STARTING || state == EngineState.RUNNING
        }
        if (activeSession) {
            DingerTraceUtils.w(
                "NuiAudioMemoAsr",
                "[pcm] unsupported format=${format.codec}/${format.sampleRate}/${format.channels}/${format.bits}"
            )
            post {
                failRuntimeOnWorker(
                    ERROR_UNSUPPORTED_PCM,
                    "unsupported A1 PCM format: ${format.codec}/${format.sampleRate}/${format.channels}/${format.bits}"
                )
            }
        }
    }

    private fun stopRecordStreamOnWorker() {
        val shouldStop = synchronized(lock) {
            recordStreamStarted.also { if (it) recordStreamStarted = false }
        }
        if (shouldStop) {
            dingerSession.stopRecordStream()
            DingerTraceUtils.i("NuiAudioMemoAsr", "[recordStream] stopped")
        }
    }

    /**
     * Clears `nui` and `dialogStarted` together so later stop paths see no dialog; the `release()`
     * call itself is made outside the lock.
     */
    private fun releaseNuiOnWorker() {
        val client = synchronized(lock) {
            dialogStarted = false
            nui.also { nui = null }
        }
        client?.release()
        if (client != null) DingerTraceUtils.i("NuiAudioMemoAsr", "[nui] released")
    }

    /**
     * Acts only from STARTING or RUNNING. The state passes through CANCELING during teardown so
     * transcript updates and stop completion skip it. The failure goes to the start callback if it
     * is still pending, otherwise to the listener, and queued stop callbacks fire afterwards.
     */
    private fun failRuntimeOnWorker(code: String, message: String) {
        val start: AudioMemoAsrEngineStartCallback?
        val listener: AudioMemoAsrEngineListener?
        val callbacks: List<AudioMemoAsrEngineStopCallback>
        synchronized(lock) {
            if (state != EngineState.RUNNING && state != EngineState.STARTING) return
            state = EngineState.CANCELING
            start = startCallback
            startCallback = null
            listener = this.listener
            this.listener = null
            callbacks = stopCallbacks.toList().also { stopCallbacks.clear() }
        }
        pcmInput.cancel()
        stopRecordStreamOnWorker()
        val client = synchronized(lock) { nui }
        client?.cancelDialog()
        releaseNuiOnWorker()
        synchronized(lock) { state = EngineState.CLOSED }
        DingerTraceUtils.w("NuiAudioMemoAsr", "[failure] code=$code message=$message")
        if (start != null) {
            start.onFailure(code, message)
        } else {
            listener?.onFailure(code, message)
        }
        callbacks.forEach(AudioMemoAsrEngineStopCallback::onStopped)
        shutdownExecutor()
    }

    /**
     * Blank text is ignored, and text is accepted only while RUNNING or STOPPING. For example,
     * completed ["A.", "B."] plus partial "c" gives "A.B.c"; a sentence end with "C." then gives
     * "A.B.C.".
     */
    private fun updateTranscript(sentence: String, sentenceEnd: Boolean) {
        if (sentence.isBlank()) return
        val callback = synchronized(lock) {
            if (state != EngineState.RUNNING && state != EngineState.STOPPING) return
            if (sentenceEnd) {
                completedSentences += sentence
                currentSentence = ""
            } else {
                currentSentence = sentence
            }
            val aggregate = completedSentences.joinToString("") + currentSentence
            listener to aggregate
        }
        DingerTraceUtils.d(
            "NuiAudioMemoAsr",
            "[transcript] sentenceEnd=$sentenceEnd sentenceLength=${sentence.length} totalLength=${callback.second.length}"
        )
        callback.first?.onTranscriptChanged(callback.second)
    }

    /**
     * A result the parser cannot turn into text is logged with which response fields were present,
     * and the transcript is left unchanged.
     */
    private fun handleTranscript(result: AsrResult?, sentenceEnd: Boolean) {
        parseNuiAudioMemoTranscript(result)?.let { transcript ->
            updateTranscript(transcript, sentenceEnd)
        } ?: DingerTraceUtils.d(
            "NuiAudioMemoAsr",
            "[transcript] ignored sentenceEnd=$sentenceEnd asrResultPresent=${!result?.asrResult.isNullOrBlank()} allResponsePresent=${!result?.allResponse.isNullOrBlank()} finish=${result?.finish == true}"
        )
    }

    /**
     * Checks the flag and submits under the same lock that `shutdownExecutor` takes, so no task
     * reaches a shut-down executor, which the default policy would reject with
     * RejectedExecutionException.
     */
    private fun schedule(delayMillis: Long, task: () -> Unit): Boolean = synchronized(lock) {
        if (executorClosed) false else {
            executor.schedule(
                { task() },
                delayMillis,
                TimeUnit.MILLISECONDS
            )
            true
        }
    }

    /**
     * Same guard as `schedule`, for immediate worker tasks; callers log when it returns false.
     */
    private fun post(task: () -> Unit): Boolean = synchronized(lock) {
        if (executorClosed) false else {
            executor.execute { task() }
            true
        }
    }

    /**
     * Idempotent and callable from the worker itself. Tasks already queued for immediate execution
     * still run; delayed ones are dropped per the policy set at construction.
     */
    private fun shutdownExecutor() = synchronized(lock) {
        if (!executorClosed) {
            executorClosed = true
            executor.shutdown()
        }
    }

    private fun currentState(): EngineState = synchronized(lock) { state }

    private fun isState(expected: EngineState): Boolean = synchronized(lock) { state == expected }

    /**
     * Parameters for `initialize`: the fetched credentials, the session's device id and the SDK
     * model path as workspace. The service mode and reconnection flag are sent as strings.
     */
    private fun buildInitParams(credentials: NuiAudioMemoAsrCredentials): String = JSONObject()
        .put(KEY_APP_KEY, credentials.appKey)
        .put(KEY_TOKEN, credentials.token)
        .put(KEY_URL, credentials.url)
        .put(KEY_DEVICE_ID, dingerSession.deviceId)
        .put(KEY_WORKSPACE, CommonUtils.getModelPath(context))
        .put(KEY_SERVICE_MODE, "1")
        .put(KEY_ENABLE_RECONNECTION, "true")
        .toString()

    /**
     * `nls_config` enables intermediate results, punctuation and inverse text normalization, and
     * declares PCM at TARGET_SAMPLE_RATE; it is wrapped together with the service type.
     */
    private fun buildRecognitionParams(): String {
        val nlsConfig = JSONObject()
            .put(KEY_ENABLE_INTERMEDIATE_RESULT, true)
            .put(KEY_ENABLE_PUNCTUATION, true)
            .put(KEY_ENABLE_ITN, true)
            .put(KEY_SAMPLE_RATE, TARGET_SAMPLE_RATE)
            .put(KEY_SR_FORMAT, PCM_FORMAT)
        return JSONObject()
            .put(KEY_NLS_CONFIG, nlsConfig)
            .put(KEY_SERVICE_TYPE, 4)
            .toString()
    }

    /**
     * What `cancel` decided under the lock, carried out after the lock is released.
     */
    private enum class CancelAction { NONE, CLOSE_IDLE, CANCEL_ACTIVE }

    private enum class EngineState { IDLE, STARTING, RUNNING, STOPPING, CANCELING, CLOSED }

    private companion object {
        /** The single NUI worker: a daemon thread named audio-memo-nui (NuiAudioMemoThreadFactory's threads). */
        @JvmStatic
        fun newDaemonThread(runnable: Runnable): Thread = Thread(runnable, "audio-memo-nui").apply { isDaemon = true }

        const val TAG = "NuiAudioMemoAsr"
        const val EMPTY_JSON = "{}"
        const val ERROR_INVALID_STATE = "audio_memo_nui_invalid_state"
        const val MESSAGE_ALREADY_STARTED = "NUI audio memo ASR engine has already started"
        const val ERROR_ASSET_COPY = "audio_memo_nui_asset_copy_failed"
        const val MESSAGE_ASSET_COPY_FAILED = "NUI SDK assets could not be prepared"
        const val ERROR_NUI_INIT_PREFIX = "audio_memo_nui_init_"
        const val MESSAGE_NUI_INIT_FAILED = "NUI SDK initialization failed"
        const val ERROR_NUI_PARAMS_PREFIX = "audio_memo_nui_params_"
        const val MESSAGE_NUI_PARAMS_FAILED = "NUI SDK recognition parameter setup failed"
        const val ERROR_NUI_START_PREFIX = "audio_memo_nui_start_"
        const val MESSAGE_NUI_START_FAILED = "NUI SDK recognition start failed"
        const val ERROR_NUI_EVENT_PREFIX = "audio_memo_nui_event_"
        const val ERROR_UNSUPPORTED_PCM = "audio_memo_nui_unsupported_pcm"
        /**
         * Used by `stopOnWorker`: the PCM drain wait and the transcriber completion wait.
         */
        const val PCM_DRAIN_TIMEOUT_MS = 500L
        const val STOP_TIMEOUT_MS = 3_000L
        const val STOP_REASON_TRANSCRIBER_COMPLETE = "transcriber_complete"
        const val STOP_REASON_TIMEOUT = "timeout"
        const val STOP_REASON_DIALOG_NOT_STARTED = "dialog_not_started"
        const val STOP_REASON_STOP_DIALOG_FAILED = "stop_dialog_failed"
        const val PCM_FORMAT = "pcm"
        /**
         * Sample rate declared to the SDK in `nls_config`.
         */
        const val TARGET_SAMPLE_RATE = 16_000
        const val KEY_APP_KEY = "app_key"
        const val KEY_TOKEN = "token"
        const val KEY_URL = "url"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_WORKSPACE = "workspace"
        const val KEY_SERVICE_MODE = "service_mode"
        const val KEY_ENABLE_RECONNECTION = "enable_reconnection"
        const val KEY_NLS_CONFIG = "nls_config"
        const val KEY_SERVICE_TYPE = "service_type"
        const val KEY_ENABLE_INTERMEDIATE_RESULT = "enable_intermediate_result"
        const val KEY_ENABLE_PUNCTUATION = "enable_punctuation_prediction"
        const val KEY_ENABLE_ITN = "enable_inverse_text_normalization"
        const val KEY_SAMPLE_RATE = "sample_rate"
        const val KEY_SR_FORMAT = "sr_format"
    }
}
