/*
 * Runs one realtime minutes session as a state machine from IDLE through CREATING and RUNNING to
 * ENDED, on top of a backend session, with pause and resume, external audio buffering, voice
 * broadcast toggling, transcript caching and listener fan-out. Public calls and backend callbacks
 * mostly post work to the executor, and that work reads and replaces the immutable `current`
 * snapshot through update(), which also adds up elapsed time and notifies state listeners.
 * External PCM written while the backend is still being created is held in a bounded queue and
 * flushed once the backend reports running, and a first-audio timeout fails the session if no
 * frame reaches the backend. Generation counters make stale scheduled timeouts and stale voice
 * broadcast results do nothing, and endCleanup bumps both. A session ends through backend
 * completion, cancel, fail or the timeout, and only backend completion calls the onCompleted hook.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.base.utils.QNError

import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * A firstAudioTimeoutMs of zero or less disables the first-audio check, maxBufferedBytes caps the
 * audio queued before RUNNING, and a null injectedMarkGateway makes the session create an
 * RpcRealtimeMinutesMarkGateway on first use. onCompleted runs only when the backend reports
 * normal completion, not on cancel or failure.
 */
internal class DefaultRealtimeMinutesSession(
    override val sessionId: String,
    override val request: RealtimeMinutesRequest,
    backend: RealtimeMinutesBackend,
    private val executor: ScheduledExecutorService,
    private val firstAudioTimeoutMs: Long,
    private val maxBufferedBytes: Int,
    private val injectedMarkGateway: RealtimeMinutesMarkGateway?,
    private val onCompleted: (RealtimeMinutesSession) -> Unit
) : RealtimeMinutesSession {
    /**
     * The copy-on-write lists let listeners be added or removed from any thread while a
     * notification loop walks over a snapshot.
     */
    private val stateListeners = CopyOnWriteArrayList<RealtimeMinutesStateListener>()
    private val transcriptListeners = CopyOnWriteArrayList<RealtimeMinutesTranscriptListener>()
    private val titleListeners = CopyOnWriteArrayList<RealtimeMinutesTitleListener>()
    private val incognitoListeners = CopyOnWriteArrayList<RealtimeMinutesIncognitoListener>()
    private val voiceBroadcastListeners = CopyOnWriteArrayList<RealtimeMinutesVoiceBroadcastListener>()
    private val noteListeners = CopyOnWriteArrayList<RealtimeMinutesNoteListener>()
    /**
     * Cached transcripts keyed by transcriptIdentity. Replacing a key keeps its first insertion
     * position, so the list order follows first appearance. Access is synchronized on the map
     * because the transcripts getter can be read off the executor.
     */
    private val transcriptsByIdentity = LinkedHashMap<String, RealtimeTranscript>()
    /**
     * Frames held only while the state is CREATING; bufferedAudioBytes tracks their total size.
     */
    private val audioBuffer = ArrayDeque<AudioFrame>()
    /**
     * Only EXTERNAL_PCM sessions accept writeAudio and arm the first-audio timeout.
     */
    private val usesExternalAudio = request.audioSource == RealtimeAudioSource.EXTERNAL_PCM

    /**
     * The snapshot is always replaced as a whole, never mutated, and volatile so getters on other
     * threads see the latest copy.
     */
    @Volatile
    private var current = SessionData(state = RealtimeMinutesState.IDLE, title = request.title)

    /**
     * Once set, later pause, resume and backend running or paused callbacks are ignored, and
     * elapsed time stops growing.
     */
    @Volatile
    private var finishRequested = false

    /**
     * The broadcast state confirmed by the backend. voiceBroadcastTargetEnabled differs from it
     * while a request is in flight.
     */
    @Volatile
    internal var currentVoiceBroadcastEnabled = false
        private set

    /**
     * Running sum of the sizes in audioBuffer, mirrored into current.bufferedBytes.
     */
    private var bufferedAudioBytes = 0
    private var firstAudioReceived = false
    /**
     * Each armed timeout captures the value after incrementing it. A later arm or endCleanup bumps
     * it, so an older scheduled check finds a mismatch and does nothing.
     */
    private var firstAudioTimeoutGeneration = 0
    /**
     * The caller's pause intent, which the backend's running and paused callbacks compare against
     * to pause or resume again.
     */
    private var pauseRequested = false
    /**
     * Set when a pause turned voice broadcast off, so the next onRunning without a pending pause
     * turns it back on.
     */
    private var restoreVoiceBroadcastAfterPause = false
    private var voiceBroadcastTargetEnabled = false
    /**
     * Bumped per backend broadcast request and by endCleanup; callbacks carrying an older value
     * are dropped.
     */
    private var voiceBroadcastOperationGeneration = 0
    /**
     * Synchronized lazy init because addMark reads it on the caller's thread rather than on the
     * executor.
     */
    private val markGateway by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        injectedMarkGateway ?: RpcRealtimeMinutesMarkGateway()
    }
    /**
     * Created during construction. Its listener only posts work to the executor, so callbacks
     * never touch state directly on the backend's thread.
     */
    private val backendSession = backend.createSession(
        sessionId,
        request,
        createBackendListener()
    )

    private fun createBackendListener(): RealtimeMinutesBackendListener {
        return object : RealtimeMinutesBackendListener {
            /**
             * Stores the backend identifiers unless the session has already ended; addMark needs a
             * nonblank taskUuid.
             */
            override fun onTaskCreated(taskId: Long, taskUuid: String, confId: String) {
                executor.execute {
                    if (!isEnded()) {
                        update(current.copy(taskId = taskId, taskUuid = taskUuid, confId = confId))
                    }
                }
            }

            /**
             * If a pause was requested while CREATING, the backend is paused right away and
             * nothing is flushed. Otherwise the state is set to RUNNING and paused is cleared
             * before flushing, because flushBufferedAudio only sends while RUNNING and unpaused.
             * Broadcast is restored last, since setVoiceBroadcastInternal refuses to enable unless
             * the session is RUNNING and not paused. A resume after a pause comes back through
             * here too, which re-arms the timeout if no frame has been delivered yet.
             */
            override fun onRunning() {
                executor.execute {
                    if (isEnded() || finishRequested) {
                        return@execute
                    }
                    update(current.copy(state = RealtimeMinutesState.RUNNING))
                    if (pauseRequested) {
                        backendSession.pause()
                    } else {
                        updatePaused(false)
                        flushBufferedAudio()
                        scheduleFirstAudioTimeout()
                        if (restoreVoiceBroadcastAfterPause) {
                            restoreVoiceBroadcastAfterPause = false
                            setVoiceBroadcastInternal(enabled = true, callback = EMPTY_SETTING_CALLBACK)
                        }
                    }
                }
            }

            /**
             * If the caller resumed while the backend was still pausing, pauseRequested is already
             * false and the backend is told to resume at once.
             */
            override fun onPaused() {
                executor.execute {
                    if (isEnded() || finishRequested) {
                        return@execute
                    }
                    updatePaused(true)
                    if (!pauseRequested) {
                        backendSession.resume()
                    }
                }
            }

            /**
             * Listeners get the transcript with its translation mode filled in, even when blank
             * text makes cacheTranscript drop it from the cache.
             */
            override fun onTranscript(transcript: RealtimeTranscript) {
                executor.execute {
                    if (isEnded()) {
                        return@execute
                    }
                    val stableTranscript = transcript.ownTranscript()
                    stableTranscript.cacheTranscript()
                    transcriptListeners.forEach { listener ->
                        listener.onTranscript(this@DefaultRealtimeMinutesSession, stableTranscript)
                    }
                }
            }

            /**
             * The only path that sets endType NORMAL. The hook runs before endCleanup, while voice
             * broadcast and buffer state are still as they were.
             */
            override fun onCompleted(
                result: RealtimeMinutesResult,
                audioFile: RealtimeMinutesAudioFile?
            ) {
                executor.execute {
                    if (isEnded()) {
                        return@execute
                    }
                    update(
                        current.copy(
                            state = RealtimeMinutesState.ENDED,
                            endType = RealtimeMinutesEndType.NORMAL,
                            result = result,
                            audioFile = audioFile
                        )
                    )
                    this@DefaultRealtimeMinutesSession.onCompleted(this@DefaultRealtimeMinutesSession)
                    endCleanup()
                }
            }

            /**
             * A backend failure goes through failInternal, which also calls
             * backendSession.cancel().
             */
            override fun onFailure(code: String, message: String) {
                executor.execute { failInternal(code, message) }
            }
        }
    }

    /**
     * Each getter reads the volatile snapshot on its own, so two getters called in a row may see
     * different snapshots.
     */
    override val state: RealtimeMinutesState
        get() = current.state

    override val isPaused: Boolean
        get() = current.paused

    override val taskId: Long
        get() = current.taskId

    override val taskUuid: String
        get() = current.taskUuid

    override val confId: String
        get() = current.confId

    /**
     * Returns a copy taken under the lock, so callers can iterate it while transcripts keep
     * arriving.
     */
    override val transcripts: List<RealtimeTranscript>
        get() = synchronized(transcriptsByIdentity) { transcriptsByIdentity.values.toList() }

    override val title: String
        get() = current.title

    override val sentBytes: Long
        get() = current.sentBytes

    override val bufferedBytes: Int
        get() = current.bufferedBytes

    override val droppedBytes: Long
        get() = current.droppedBytes

    override val supportsVoiceBroadcast: Boolean
        get() = backendSession.supportsVoiceBroadcast

    override val voiceBroadcastEnabled: Boolean
        get() = currentVoiceBroadcastEnabled

    override val errorCode: String
        get() = current.errorCode

    override val errorMessage: String
        get() = current.errorMessage

    override val endType: RealtimeMinutesEndType?
        get() = current.endType

    override val result: RealtimeMinutesResult?
        get() = current.result

    override val audioFile: RealtimeMinutesAudioFile?
        get() = current.audioFile

    /**
     * Example: a RUNNING, unpaused snapshot with elapsedDurationMs 5000 and updatedAt 1000 ms
     * before nowMs gives 6000.
     */
    override fun currentElapsedDurationMs(nowMs: Long): Long = elapsedDurationAt(current, nowMs)

    /**
     * Repeated start calls do nothing once the state has left IDLE. CREATING is set before
     * backendSession.start() so frames written meanwhile get buffered.
     */
    override fun start() {
        executor.execute {
            if (current.state != RealtimeMinutesState.IDLE) {
                return@execute
            }
            update(current.copy(state = RealtimeMinutesState.CREATING))
            backendSession.start()
        }
    }

    /**
     * The data is copied on the caller's thread so the caller can reuse its array, and length is
     * clipped to the array size, so 320 bytes with length 640 copies 320. Calls are ignored for
     * sessions that do not use external PCM, for a length of zero or less, and for an empty array.
     */
    override fun writeAudio(data: ByteArray, length: Int, format: RealtimeAudioFormat) {
        if (!usesExternalAudio || length <= 0 || data.isEmpty()) {
            return
        }
        val copiedData = data.copyOf(if (length > data.size) data.size else length)
        executor.execute { acceptAudio(AudioFrame(copiedData, format)) }
    }

    /**
     * Records the pause even during CREATING, and onRunning then pauses the backend. The || keeps
     * the restore flag across repeated pauses, because a second pause finds the target already
     * false.
     */
    override fun pause() {
        executor.execute {
            if (isEnded() || finishRequested) {
                return@execute
            }
            pauseRequested = true
            restoreVoiceBroadcastAfterPause = restoreVoiceBroadcastAfterPause || voiceBroadcastTargetEnabled
            if (restoreVoiceBroadcastAfterPause) {
                setVoiceBroadcastInternal(enabled = false, callback = EMPTY_SETTING_CALLBACK)
            }
            if (current.state == RealtimeMinutesState.RUNNING) {
                backendSession.pause()
            }
        }
    }

    /**
     * Clears the intent. During CREATING nothing is sent and onRunning proceeds normally. If
     * onPaused is still pending, it sees the cleared intent and resumes the backend.
     */
    override fun resume() {
        executor.execute {
            if (isEnded() || finishRequested) {
                return@execute
            }
            pauseRequested = false
            if (current.state == RealtimeMinutesState.RUNNING && current.paused) {
                backendSession.resume()
            }
        }
    }

    /**
     * From IDLE the backend was never started, so the session is canceled instead. Elapsed time is
     * frozen before finishRequested is set, because elapsedDurationAt stops adding time once the
     * flag is true. The state stays put until the backend reports completion or failure.
     */
    override fun finish() {
        executor.execute {
            if (isEnded() || finishRequested) {
                return@execute
            }
            if (current.state == RealtimeMinutesState.IDLE) {
                cancelInternal()
                return@execute
            }
            freezeElapsedDuration()
            finishRequested = true
            backendSession.finish()
        }
    }

    /**
     * Cancel still works after finish was requested and only stops once the state is ENDED.
     */
    override fun cancel() {
        executor.execute { cancelInternal() }
    }

    override fun fail(errorCode: String, errorMessage: String) {
        executor.execute { failInternal(errorCode, errorMessage) }
    }

    /**
     * CREATING frames are buffered, RUNNING frames are sent or, while paused, counted as dropped.
     * In any other state they are ignored without being counted.
     */
    private fun acceptAudio(frame: AudioFrame) {
        if (finishRequested || isEnded()) {
            return
        }
        when (current.state) {
            RealtimeMinutesState.CREATING -> buffer(frame)
            RealtimeMinutesState.RUNNING -> {
                if (current.paused) {
                    update(current.copy(droppedBytes = current.droppedBytes + frame.data.size))
                } else {
                    deliver(frame)
                }
            }
            else -> Unit
        }
    }

    /**
     * Example: with a cap of 1000 and frames of 400 and 500 buffered, a 300-byte frame evicts the
     * 400 frame, leaving 800 buffered and adding 400 to droppedBytes. A single frame larger than
     * the cap is counted as dropped and evicts nothing.
     */
    private fun buffer(frame: AudioFrame) {
        if (frame.data.size > maxBufferedBytes) {
            update(current.copy(droppedBytes = current.droppedBytes + frame.data.size))
            return
        }
        var droppedBytes = 0L
        // Drop the oldest frames until the new one fits into the buffer.
        while (bufferedAudioBytes + frame.data.size > maxBufferedBytes && audioBuffer.isNotEmpty()) {
            val dropped = audioBuffer.removeFirst()
            bufferedAudioBytes -= dropped.data.size
            droppedBytes += dropped.data.size
        }
        audioBuffer.addLast(frame)
        bufferedAudioBytes += frame.data.size
        update(current.copy(bufferedBytes = bufferedAudioBytes, droppedBytes = current.droppedBytes + droppedBytes))
    }

    /**
     * Frames go out in arrival order, and any left in the queue stay buffered. bufferedBytes is
     * published once after the loop.
     */
    private fun flushBufferedAudio() {
        while (current.state == RealtimeMinutesState.RUNNING && !current.paused && audioBuffer.isNotEmpty()) {
            val frame = audioBuffer.removeFirst()
            bufferedAudioBytes -= frame.data.size
            deliver(frame)
        }
        update(current.copy(bufferedBytes = bufferedAudioBytes))
    }

    /**
     * A true result from the backend marks first audio as received, which disarms the timeout, and
     * counts the bytes as sent. A false result counts them as dropped.
     */
    private fun deliver(frame: AudioFrame) {
        if (backendSession.writeAudio(frame.data, frame.format)) {
            firstAudioReceived = true
            update(current.copy(sentBytes = current.sentBytes + frame.data.size))
        } else {
            update(current.copy(droppedBytes = current.droppedBytes + frame.data.size))
        }
    }

    /**
     * Tells the backend to cancel before marking the session ENDED with endType CANCELED, and does
     * not call the onCompleted hook.
     */
    private fun cancelInternal() {
        if (isEnded()) {
            return
        }
        backendSession.cancel()
        update(current.copy(state = RealtimeMinutesState.ENDED, endType = RealtimeMinutesEndType.CANCELED))
        endCleanup()
    }

    /**
     * Shared by fail(), backend failures and the first-audio timeout. It records the code and
     * message with endType FAILED.
     */
    private fun failInternal(code: String, message: String) {
        if (isEnded()) {
            return
        }
        backendSession.cancel()
        update(
            current.copy(
                state = RealtimeMinutesState.ENDED,
                endType = RealtimeMinutesEndType.FAILED,
                errorCode = code,
                errorMessage = message
            )
        )
        endCleanup()
    }

    /**
     * Bumping the broadcast generation drops in-flight backend results. The broadcast flag is
     * cleared locally and listeners are told, without another backend request. Bumping the timeout
     * generation disarms any pending first-audio check.
     */
    private fun endCleanup() {
        voiceBroadcastOperationGeneration++
        restoreVoiceBroadcastAfterPause = false
        voiceBroadcastTargetEnabled = false
        updateVoiceBroadcast(false)
        firstAudioTimeoutGeneration++
        audioBuffer.clear()
        bufferedAudioBytes = 0
    }

    /**
     * The check runs on the executor and fails the session only if it is still the latest
     * generation and the session is RUNNING, unpaused and has delivered no frame. A pause and
     * resume arms a new generation through onRunning, so the full timeout starts over.
     */
    private fun scheduleFirstAudioTimeout() {
        if (!usesExternalAudio || firstAudioReceived || firstAudioTimeoutMs <= 0) {
            return
        }
        val generation = ++firstAudioTimeoutGeneration
        executor.schedule({
            if (generation == firstAudioTimeoutGeneration &&
                current.state == RealtimeMinutesState.RUNNING &&
                !current.paused &&
                !firstAudioReceived
            ) {
                failInternal(ERROR_FIRST_AUDIO_TIMEOUT, "first audio frame timeout")
            }
        }, firstAudioTimeoutMs, TimeUnit.MILLISECONDS)
    }

    /**
     * Runs on the caller's thread against one snapshot, so a failure callback is invoked
     * synchronously. The mark's position is the elapsed duration at this moment.
     */
    override fun addMark(callback: RealtimeMinutesMarkCallback) {
        val session = current
        if (session.state != RealtimeMinutesState.RUNNING || session.taskUuid.isBlank()) {
            callback.onFailure(ERROR_MARK_UNAVAILABLE, "mark requires a running task")
            return
        }
        markGateway.createMark(
            session.taskUuid,
            elapsedDurationAt(session, System.currentTimeMillis()),
            callback
        )
    }

    /**
     * The title is trimmed. A true result only means the change was posted, and the task does
     * nothing if the session has ended by then or the title is unchanged.
     */
    override fun updateTitle(title: String): Boolean {
        val normalizedTitle = title.trim()
        if (normalizedTitle.isBlank() || isEnded()) {
            return false
        }
        executor.execute { updateTitleInternal(normalizedTitle) }
        return true
    }

    /**
     * Availability is checked on the executor against the current snapshot before the backend is
     * asked for options.
     */
    override fun loadVoiceBroadcastOptions(callback: RealtimeVoiceBroadcastOptionsCallback) {
        executor.execute {
            if (!canConfigureVoiceBroadcast()) {
                callback.onFailure(
                    ERROR_VOICE_BROADCAST_UNAVAILABLE,
                    "voice broadcast requires active translation"
                )
                return@execute
            }
            backendSession.loadVoiceBroadcastOptions(translationConfig, callback)
        }
    }

    /**
     * An explicit disable clears the restore flag, so a later onRunning will not turn broadcast
     * back on.
     */
    override fun setVoiceBroadcastEnabled(
        enabled: Boolean,
        callback: RealtimeMinutesSettingCallback
    ) {
        executor.execute {
            if (!enabled) {
                restoreVoiceBroadcastAfterPause = false
            }
            setVoiceBroadcastInternal(enabled, callback)
        }
    }

    /**
     * After the backend accepts the selections, broadcast is re-sent with force if it is currently
     * on, so the new selections take effect, and the caller's callback then reports that request's
     * result. Backend results are posted back to the executor before session state is read.
     */
    override fun updateVoiceBroadcastSelections(
        selections: Map<String, String>,
        callback: RealtimeMinutesSettingCallback
    ) {
        executor.execute {
            if (!canConfigureVoiceBroadcast()) {
                callback.onFailure(
                    QNError(
                        ERROR_VOICE_BROADCAST_UNAVAILABLE,
                        "voice broadcast requires active translation"
                    )
                )
                return@execute
            }
            backendSession.updateVoiceBroadcastSelections(
                translationConfig,
                selections,
                object : RealtimeMinutesSettingCallback {
                    override fun onSuccess() {
                        executor.execute {
                            if (isEnded()) {
                                callback.onFailure(
                                    QNError(
                                        ERROR_VOICE_BROADCAST_UNAVAILABLE,
                                        "voice broadcast session has ended"
                                    )
                                )
                                return@execute
                            }
                            if (currentVoiceBroadcastEnabled) {
                                setVoiceBroadcastInternal(
                                    enabled = true,
                                    callback = callback,
                                    force = true
                                )
                            } else {
                                callback.onSuccess()
                            }
                        }
                    }

                    override fun onFailure(error: QNError) {
                        executor.execute {
                            if (!isEnded()) {
                                callback.onFailure(error)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * The checks run in order: unsupported backend, then enabling while not RUNNING, paused or
     * without active translation targets. Disabling is allowed in any state. A request that
     * matches both the confirmed and the target value succeeds at once unless forced. The
     * generation and target are set before the backend call so a later request supersedes this
     * one.
     */
    private fun setVoiceBroadcastInternal(
        enabled: Boolean,
        callback: RealtimeMinutesSettingCallback,
        force: Boolean = false
    ) {
        if (!supportsVoiceBroadcast) {
            callback.onFailure(
                QNError(
                    ERROR_VOICE_BROADCAST_UNSUPPORTED,
                    "voice broadcast is not supported"
                )
            )
            return
        }
        if (
            enabled &&
            (
                current.state != RealtimeMinutesState.RUNNING ||
                    current.paused ||
                    translationConfig.mode == RealtimeTranslationMode.OFF ||
                    translationConfig.targetLanguages.isEmpty()
                )
        ) {
            callback.onFailure(
                QNError(
                    ERROR_VOICE_BROADCAST_UNAVAILABLE,
                    "voice broadcast requires active translation"
                )
            )
            return
        }
        if (!force && currentVoiceBroadcastEnabled == enabled && voiceBroadcastTargetEnabled == enabled) {
            callback.onSuccess()
            return
        }
        val generation = ++voiceBroadcastOperationGeneration
        voiceBroadcastTargetEnabled = enabled
        backendSession.setVoiceBroadcastEnabled(
            enabled,
            translationConfig,
            object : RealtimeMinutesSettingCallback {
                // Results of superseded operations or of an ended session are ignored.
                override fun onSuccess() {
                    executor.execute {
                        if (generation != voiceBroadcastOperationGeneration || isEnded()) {
                            return@execute
                        }
                        updateVoiceBroadcast(enabled)
                        callback.onSuccess()
                    }
                }

                // On failure the target rolls back to the confirmed value, so a repeat request is
                // not mistaken for a no-op.
                override fun onFailure(error: QNError) {
                    executor.execute {
                        if (generation != voiceBroadcastOperationGeneration || isEnded()) {
                            return@execute
                        }
                        voiceBroadcastTargetEnabled = currentVoiceBroadcastEnabled
                        callback.onFailure(error)
                    }
                }
            }
        )
    }

    /**
     * Writes current directly instead of calling update(), so only title listeners are notified
     * and state listeners are not. Elapsed time is still folded in up to now.
     */
    private fun updateTitleInternal(normalizedTitle: String) {
        if (!isEnded() && current.title != normalizedTitle) {
            val now = System.currentTimeMillis()
            current = current.copy(
                title = normalizedTitle,
                elapsedDurationMs = elapsedDurationAt(current, now),
                updatedAt = now
            )
            titleListeners.forEach { it.onTitleChanged(this, normalizedTitle) }
        }
    }

    /**
     * A new listener immediately gets the current state and pause flag on the caller's thread.
     * Adding a listener that is already registered replays nothing.
     */
    override fun addStateListener(listener: RealtimeMinutesStateListener) {
        if (stateListeners.addIfAbsent(listener)) {
            listener.onStateChanged(this, state)
            listener.onPauseChanged(this, isPaused)
        }
    }

    override fun removeStateListener(listener: RealtimeMinutesStateListener) {
        stateListeners.remove(listener)
    }

    override fun addTranscriptListener(listener: RealtimeMinutesTranscriptListener) {
        transcriptListeners.addIfAbsent(listener)
    }

    override fun removeTranscriptListener(listener: RealtimeMinutesTranscriptListener) {
        transcriptListeners.remove(listener)
    }

    override fun addTitleListener(listener: RealtimeMinutesTitleListener) {
        titleListeners.addIfAbsent(listener)
    }

    override fun removeTitleListener(listener: RealtimeMinutesTitleListener) {
        titleListeners.remove(listener)
    }

    override fun addIncognitoListener(listener: RealtimeMinutesIncognitoListener) {
        incognitoListeners.addIfAbsent(listener)
    }

    override fun removeIncognitoListener(listener: RealtimeMinutesIncognitoListener) {
        incognitoListeners.remove(listener)
    }

    /**
     * A new listener immediately gets the confirmed broadcast value.
     */
    override fun addVoiceBroadcastListener(listener: RealtimeMinutesVoiceBroadcastListener) {
        if (voiceBroadcastListeners.addIfAbsent(listener)) {
            listener.onVoiceBroadcastChanged(this, voiceBroadcastEnabled)
        }
    }

    override fun removeVoiceBroadcastListener(listener: RealtimeMinutesVoiceBroadcastListener) {
        voiceBroadcastListeners.remove(listener)
    }

    /**
     * A new listener immediately receives the current notes list.
     */
    override fun addNoteListener(listener: RealtimeMinutesNoteListener) {
        if (noteListeners.addIfAbsent(listener)) {
            listener.onNoteListChanged(this, notes)
        }
    }

    override fun removeNoteListener(listener: RealtimeMinutesNoteListener) {
        noteListeners.remove(listener)
    }

    /**
     * A translation result without a mode takes the session's translation mode, or REALTIME when
     * translation is OFF. Originals and results that already carry a mode are returned unchanged.
     */
    private fun RealtimeTranscript.ownTranscript(): RealtimeTranscript {
        if (!isTranslationResult || translationMode != null) {
            return this
        }
        val mode = translationConfig.mode.takeIf { it != RealtimeTranslationMode.OFF }
            ?: RealtimeTranslationMode.REALTIME
        return copy(translationMode = mode)
    }

    /**
     * Blank text removes the cached entry for that identity, so a later empty update retracts an
     * earlier line.
     */
    private fun RealtimeTranscript.cacheTranscript() {
        synchronized(transcriptsByIdentity) {
            val identity = transcriptIdentity()
            if (text.isBlank()) {
                transcriptsByIdentity.remove(identity)
            } else {
                transcriptsByIdentity[identity] = this
            }
        }
    }

    /**
     * The event id is startMs when positive, otherwise sequence, so an original with startMs 0 and
     * sequence 7 maps to "original:7". A bidirectional translation with a language and an index of
     * 0 or more is keyed by language and index instead of event, for example
     * "translation:BIDIRECTIONAL:en:2".
     */
    private fun RealtimeTranscript.transcriptIdentity(): String {
        val eventId = startMs.takeIf { it > 0 } ?: sequence
        val mode = translationMode ?: RealtimeTranslationMode.REALTIME
        return when {
            !isTranslationResult -> "original:$eventId"
            mode == RealtimeTranslationMode.BIDIRECTIONAL &&
                translationLanguage.isNotBlank() &&
                translationIndex >= 0 ->
                "translation:${mode.name}:$translationLanguage:$translationIndex"
            else -> "translation:${mode.name}:$eventId"
        }
    }

    /**
     * Listeners are notified only when the value actually changes.
     */
    private fun updateVoiceBroadcast(enabled: Boolean) {
        if (currentVoiceBroadcastEnabled != enabled) {
            currentVoiceBroadcastEnabled = enabled
            voiceBroadcastListeners.forEach { it.onVoiceBroadcastChanged(this, enabled) }
        }
    }

    /**
     * Unlike setVoiceBroadcastInternal when enabling, this check does not reject a paused session.
     */
    private fun canConfigureVoiceBroadcast(): Boolean {
        val session = current
        return supportsVoiceBroadcast &&
            session.state == RealtimeMinutesState.RUNNING &&
            translationConfig.mode != RealtimeTranslationMode.OFF &&
            translationConfig.targetLanguages.isNotEmpty()
    }

    /**
     * Elapsed time is computed from the old snapshot, so the time since its updatedAt is counted
     * under the old state and pause flag. Example: a RUNNING old snapshot at 10000 ms updated 2000
     * ms ago gives 12000. State listeners fire on every call, including counter-only changes.
     */
    private fun update(newValue: SessionData) {
        val now = System.currentTimeMillis()
        current = newValue.copy(
            elapsedDurationMs = elapsedDurationAt(current, now),
            updatedAt = now
        )
        stateListeners.forEach { it.onStateChanged(this, current.state) }
    }

    /**
     * Notifies only the pause callback, and only on a real change. Elapsed time is folded in
     * first, so the time before the switch is counted under the old flag.
     */
    private fun updatePaused(paused: Boolean) {
        if (current.paused != paused) {
            val now = System.currentTimeMillis()
            current = current.copy(
                paused = paused,
                elapsedDurationMs = elapsedDurationAt(current, now),
                updatedAt = now
            )
            stateListeners.forEach {
                it.onPauseChanged(this, paused)
            }
        }
    }

    /**
     * Stores the elapsed time up to now. finish() calls it before setting finishRequested so that
     * this last span is still counted.
     */
    private fun freezeElapsedDuration() {
        val now = System.currentTimeMillis()
        current = current.copy(
            elapsedDurationMs = elapsedDurationAt(current, now),
            updatedAt = now
        )
    }

    /**
     * Time grows only in CREATING or RUNNING while not paused and before finish is requested. A
     * negative clock delta is clamped to zero.
     */
    private fun elapsedDurationAt(data: SessionData, nowMs: Long): Long {
        val elapsedDuration = data.elapsedDurationMs
        if (finishRequested || data.paused || !countsElapsedDuration(data.state)) {
            return elapsedDuration
        }
        return elapsedDuration + (nowMs - data.updatedAt).coerceAtLeast(0L)
    }

    private fun countsElapsedDuration(state: RealtimeMinutesState): Boolean {
        return state == RealtimeMinutesState.CREATING || state == RealtimeMinutesState.RUNNING
    }

    internal fun isEnded(): Boolean = current.state == RealtimeMinutesState.ENDED

    internal data class AudioFrame(
        val data: ByteArray,
        val format: RealtimeAudioFormat
    )

    /**
     * updatedAt marks when elapsedDurationMs was last brought up to date, and elapsedDurationAt
     * adds time from that point.
     */
    internal data class SessionData(
        val state: RealtimeMinutesState,
        val paused: Boolean = false,
        val title: String = "",
        val endType: RealtimeMinutesEndType? = null,
        val taskId: Long = 0,
        val taskUuid: String = "",
        val confId: String = "",
        val sentBytes: Long = 0,
        val bufferedBytes: Int = 0,
        val droppedBytes: Long = 0,
        val errorCode: String = "",
        val errorMessage: String = "",
        val result: RealtimeMinutesResult? = null,
        val audioFile: RealtimeMinutesAudioFile? = null,
        val elapsedDurationMs: Long = 0,
        val updatedAt: Long = System.currentTimeMillis()
    )

    private companion object {
        const val ERROR_FIRST_AUDIO_TIMEOUT = "realtime_first_audio_timeout"
        const val ERROR_MARK_UNAVAILABLE = "realtime_mark_unavailable"
        const val ERROR_VOICE_BROADCAST_UNSUPPORTED = "realtime_voice_broadcast_unsupported"
        const val ERROR_VOICE_BROADCAST_UNAVAILABLE = "realtime_voice_broadcast_unavailable"

        /**
         * Used for broadcast toggles made by pause and onRunning, where no caller waits for the
         * result.
         */
        val EMPTY_SETTING_CALLBACK = object : RealtimeMinutesSettingCallback {
            override fun onSuccess() = Unit
            override fun onFailure(error: QNError) = Unit
        }
    }
}
