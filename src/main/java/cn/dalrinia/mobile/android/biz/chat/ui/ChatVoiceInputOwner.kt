/*
 * Runs one voice dictation at a time for a chat composer. start builds a VoiceInputSession from
 * the draft, and onPermissionResult begins a 100 ms polling loop plus an engine connect. Once the
 * loop sees RECORDING, it starts audio capture, which streams frames into the engine and levels to
 * the meter. A completed, rejected or submitted result reaches onCommit. Every start and reset
 * bumps generation, and each coroutine or callback checks its captured generation and engine
 * identity before touching listeners, so work left over from an earlier dictation does nothing.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.Context
import cn.dalrinia.mobile.android.base.capabilities.audio.ChatVoiceCaptureFailure
import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.ChatEvent2
import com.alibaba.dalrinia.core.ChatVoiceError
import com.alibaba.dalrinia.core.ChatVoiceInputBridge
import com.alibaba.dalrinia.core.ChatVoiceInputPhase
import com.alibaba.dalrinia.core.Session
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AudioLevelCalculator
import unnamed.ChatVoiceInputSnapshot
import unnamed.VoiceCapture
import unnamed.VoiceGate
import unnamed.VoiceInputSession

/**
 * Owns the voice input of one chat composer: connects the engine, captures audio and hands the
 * resulting text back to the composer.
 */
class ChatVoiceInputOwner(
    private val controller: VoiceCapture,
    private val ownerFactory: (ChatEvent2, ChatComposerView.VoiceDraft) -> VoiceInputSession,
    private val stateListener: (ChatVoiceInputSnapshot?) -> Unit,
    private val onCommit: (text: String, cursorUtf16: Int, voiceRevision: Long) -> Unit,
    private val levelListener: (Double) -> Unit,
    private val failureListener: (ChatVoiceError?) -> Unit,
    private val clock: () -> Long,
    private val scope: CoroutineScope,
) {
    /**
     * Production wiring: Android capture access and a ChatVoiceInputBridge seeded from the draft's
     * text, cursor and revision. The scope uses SupervisorJob, so one failing child does not
     * cancel the others, and Main.immediate, so launched bodies run on the main thread.
     */
    constructor(
        context: Context,
        onStateChanged: (ChatVoiceInputSnapshot?) -> Unit,
        onCommit: (text: String, cursorUtf16: Int, voiceRevision: Long) -> Unit,
        onLevelChanged: (Double) -> Unit,
        onFailure: (ChatVoiceError?) -> Unit,
        clock: () -> Long,
    ) : this(
        controller = AndroidChatVoiceCaptureAccess(context),
        ownerFactory = { event, draft ->
            ChatVoiceInputBridge(
                event,
                draft.text,
                draft.cursorUtf16,
                draft.revision,
            )
        },
        stateListener = onStateChanged,
        onCommit = onCommit,
        levelListener = onLevelChanged,
        failureListener = onFailure,
        clock = clock,
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
    )

    /**
     * Engine of the current dictation; null when idle. Identity checks against it (===) tell a
     * live engine from an earlier one.
     */
    private var capture: VoiceInputSession? = null
    private var session: Session? = null
    /**
     * Incremented by start, resetCapture and a rejected handoff. Captured copies let stale loops
     * and callbacks detect that they no longer own the input.
     */
    private var generation: Long = 0L
    /**
     * Set once a draft is handed over, so a second submit returns false and isRecording reads
     * false.
     */
    private var submitted = false
    private var monitorJob: Job? = null
    private var permissionJob: Job? = null

    /** True only while recording and the draft has not been submitted yet. */
    val isRecording: Boolean
        get() = !submitted && capture?.inputPhase == ChatVoiceInputPhase.RECORDING

    fun start(
        session: Session,
        event: ChatEvent2,
        draft: ChatComposerView.VoiceDraft,
        onConnected: () -> Unit,
    ) {
        // Tears down any previous dictation first, so its loop and capture stop before the new
        // engine is stored.
        resetAndNotify()
        generation += 1
        this.session = session
        submitted = false
        val engine = ownerFactory(event, draft)
        capture = engine
        // The snapshot from resume() is published before onConnected runs.
        stateListener(engine.resume())
        onConnected()
    }

    /**
     * Applies the permission result; when [echoCancellationEnabled] is true, starts monitoring and the
     * Rust connection. Returns false when no voice input is active.
     */
    fun onPermissionResult(echoCancellationEnabled: Boolean): Boolean {
        // Both an engine and a session are needed; after a rejected handoff the session is null,
        // so this returns false.
        val engine = capture ?: return false
        val activeSession = session ?: return false
        val activeGeneration = generation
        // The flag is passed to setMuted and also decides whether monitoring and connection start
        // at all.
        val state = engine.setMuted(echoCancellationEnabled)
        stateListener(state)
        // Without the flag, the new state is published but nothing is polled or connected.
        if (!echoCancellationEnabled) return true

        monitor(engine, activeGeneration, state)
        // LAZY start means permissionJob is assigned before the body can run, so resetCapture can
        // always cancel it even under Main.immediate.
        permissionJob = scope.launch(start = CoroutineStart.LAZY) {
            try {
                engine.connect(activeSession)
            } catch (exception: CancellationException) {
                // Cancellation is rethrown so that a reset during connect is not logged as a
                // connection failure.
                throw exception
            } catch (exception: Exception) {
                Log.error(
                    "chat voice Rust connection failed",
                    target = "chat.voice_input",
                    mapOf(
                        "phase" to "connect",
                        "cause" to "RUST_BRIDGE_EXCEPTION",
                        "failure_type" to exception::class.java.simpleName,
                        "impact" to "voice connection did not reach the Rust failure classifier",
                        "recovery" to "keep the draft and retry voice input",
                    ),
                )
                // The engine is disabled only if this dictation is still current; a stale failure
                // is just logged.
                if (generation == activeGeneration && capture === engine) {
                    stateListener(engine.setEnabled(false))
                }
            }
        }
        permissionJob?.start()
        return true
    }

    /** Polls the engine every 100 ms until it completes, fails or is cancelled; capture starts once recording begins. */
    private fun monitor(
        engine: VoiceInputSession,
        activeGeneration: Long,
        initialSnapshot: ChatVoiceInputSnapshot,
    ) {
        // Only one polling loop exists at a time.
        monitorJob?.cancel()
        // The first pass publishes the snapshot already produced by setMuted instead of polling
        // again.
        var pendingState: ChatVoiceInputSnapshot? = initialSnapshot
        var sessionStartRequested = false

        monitorJob = scope.launch {
            while (generation == activeGeneration && capture === engine) {
                // Later passes obtain a fresh snapshot from engine.pause().
                val state = pendingState ?: engine.pause()
                pendingState = null
                stateListener(state)
                // stateListener may have reset or restarted input, so ownership is checked again
                // before acting on the state.
                if (generation != activeGeneration || capture !== engine) return@launch

                if (state.phase == ChatVoiceInputPhase.RECORDING && !sessionStartRequested) {
                    // The snapshot says RECORDING but the engine's live phase disagrees, so
                    // capture is not started yet.
                    if (engine.inputPhase != ChatVoiceInputPhase.RECORDING) continue
                    val startFailure = startCapture(engine, activeGeneration)
                    if (startFailure != null) {
                        controller.stop()
                        // A capture start failure ends the loop. setEnabled receives true only for
                        // PERMISSION_DENIED.
                        stateListener(
                            engine.setEnabled(startFailure == ChatVoiceCaptureFailure.PERMISSION_DENIED),
                        )
                        return@launch
                    }
                    // Ensures audio capture is started only once per loop.
                    sessionStartRequested = true
                }

                when (state.phase) {
                    ChatVoiceInputPhase.COMPLETED -> {
                        val timestamp = clock()
                        // The clock value is passed both to createTask and to onCommit as the
                        // voice revision.
                        val sdkStream = engine.createTask(timestamp)
                        // Reset runs before onCommit, so the committed text never races a live
                        // loop, and onCommit may start a new dictation.
                        resetCapture()
                        val commitGeneration = generation
                        sdkStream?.let { onCommit(it.text, it.cursorUtf16, timestamp) }
                        // The state is cleared only if onCommit did not start another dictation,
                        // which would have bumped generation.
                        if (generation == commitGeneration) stateListener(null)
                        return@launch
                    }

                    ChatVoiceInputPhase.FAILED -> {
                        val failure = state.failure
                        Log.warn(
                            "chat voice input failed",
                            target = "chat.voice_input",
                            mapOf(
                                "phase" to "recording",
                                "cause" to when (failure) {
                                    is ChatVoiceError.Local -> failure.failure.name
                                    is ChatVoiceError.Connection -> failure.failure.name
                                    is ChatVoiceError.Sdk -> failure.failure.code.name
                                    else -> "UNKNOWN"
                                },
                                "impact" to "recording stopped with visible text preserved",
                                "recovery" to "edit the preserved visible draft or try recording again",
                            ),
                        )
                        // Capture stops, but the engine is kept, so the failed snapshot already
                        // published stays visible with its text.
                        controller.stop()
                        return@launch
                    }

                    ChatVoiceInputPhase.CANCELLED -> {
                        resetAndNotify()
                        return@launch
                    }

                    else -> Unit
                }
                // Polls roughly ten times per second while connecting or recording.
                delay(100)
            }
        }
    }

    private fun startCapture(
        engine: VoiceInputSession,
        activeGeneration: Long,
    ): ChatVoiceCaptureFailure? =
        controller.startCapture(
            { audio ->
                // The engine decides whether the frame is accepted; the level only feeds the meter.
                val accepted = engine.sendAudio(audio) == null
                val level = AudioLevelCalculator.measureLevel(audio)
                // The level is delivered through the main scope. It is dropped unless this engine
                // is still current and recording when the launch runs.
                scope.launch {
                    if (
                        generation == activeGeneration &&
                        capture === engine &&
                        engine.inputPhase == ChatVoiceInputPhase.RECORDING
                    ) {
                        levelListener(level)
                    }
                }
                accepted
            },
            { failure ->
                if (generation == activeGeneration && capture === engine) {
                    stateListener(
                        engine.setEnabled(failure == ChatVoiceCaptureFailure.PERMISSION_DENIED),
                    )
                    controller.stop()
                }
            },
        )

    /**
     * Only a dictation still CONNECTING is torn down here; it returns false in any other phase.
     */
    fun cancelIfConnecting(): Boolean {
        if (capture?.inputPhase != ChatVoiceInputPhase.CONNECTING) return false
        resetAndNotify()
        return true
    }

    /**
     * Hands the visible draft to the engine and commits the result. Returns true when the handoff
     * succeeded; on rejection the visible draft is committed unchanged and the failure is reported.
     */
    fun submitVisibleDraft(
        visibleDraft: ChatComposerView.VoiceDraft,
        awaitConnection: Boolean = false,
    ): Boolean {
        val engine = capture ?: return false
        // Rejects repeat submits and phases that VoiceGate does not release for submission.
        if (submitted || !VoiceGate.canReleaseForSubmission(engine.inputPhase)) return false
        // Set before stopping capture so that isRecording turns false at once.
        submitted = true
        controller.stop()

        // awaitConnection selects createBatch instead of createRequest; both take the visible
        // text, cursor and revision.
        val handoff = if (awaitConnection) {
            engine.createBatch(
                visibleDraft.text,
                visibleDraft.cursorUtf16,
                visibleDraft.revision,
            )
        } else {
            engine.createRequest(visibleDraft.text, visibleDraft.cursorUtf16, visibleDraft.revision)
        }
        if (handoff != null) {
            resetCapture()
            val commitGeneration = generation
            // The visible draft's revision is committed, not a clock value as in the COMPLETED
            // path.
            onCommit(handoff.text, handoff.cursorUtf16, visibleDraft.revision)
            if (generation == commitGeneration) stateListener(null)
            return true
        }

        // Handoff rejected: keep the visible draft and report the engine's failure.
        val sdkFailure = engine.pause().failure
        // Bumping generation and clearing the session stops the loop and makes pending callbacks
        // stale without shutting the engine down.
        generation += 1
        monitorJob?.cancel()
        monitorJob = null
        session = null
        val rejectedGeneration = generation
        Log.warn(
            "chat voice visible draft handoff rejected",
            target = "chat.voice_input",
            mapOf(
                "phase" to "visible_handoff",
                "cause" to "RUST_HANDOFF_REJECTED",
                "impact" to "submission was not dispatched",
                "recovery" to "edit the preserved visible draft and try again",
            ),
        )
        // The unchanged visible draft is committed, so the user's text is kept.
        onCommit(visibleDraft.text, visibleDraft.cursorUtf16, visibleDraft.revision)
        // Each listener may start a new dictation, so ownership is checked again before each
        // follow-up call.
        if (generation == rejectedGeneration && capture === engine) {
            stateListener(null)
            if (generation == rejectedGeneration && capture === engine) {
                failureListener(sdkFailure)
            }
        }
        return false
    }

    /**
     * Public teardown that also clears the published state.
     */
    fun resetAndNotify() {
        resetCapture()
        stateListener(null)
    }

    private fun resetCapture() {
        // Generation is bumped first, so any callback running during teardown already sees itself
        // as stale.
        generation += 1
        monitorJob?.cancel()
        monitorJob = null
        permissionJob?.cancel()
        permissionJob = null
        controller.stop()
        val engine = capture
        // capture is cleared before shutdown, so identity checks made during shutdown or close
        // fail.
        capture = null
        session = null
        engine?.shutdown()
        (engine as? AutoCloseable)?.close()
    }
}
