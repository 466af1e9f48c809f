/*
 * Keeps at most one realtime minutes session at a time: createSession builds it through a factory
 * with a generated id and a default title, and stores it as the current session. A state listener
 * attached at creation records the session as running when it reports RUNNING, and clears both
 * slots on ENDED so a new session can be created. Registered listeners are told of each change
 * only after the instance monitor is released. The default session hands its finished audio to an
 * optional submitter as an offline request.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.paas.offline.OfflineMinutesOptions
import com.obtaren.qwnote.paas.offline.OfflineMinutesRequest
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * 实时 `RealtimeMinutesSession` 工厂实现。
 *
 * 负责当前会话的持有、ID 生成和状态变更订阅；录音语义通过外部工厂创建的 session 实现。
 */
class RealtimeMinutesServiceImpl(
    private val defaultTitleBuilder: (startTimeMillis: Long) -> String,
    private val backend: RealtimeMinutesBackend = MoziRealtimeMinutesBackend(),
    private val completedAudioSubmitter: ((OfflineMinutesRequest) -> Unit)? = null,
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(),
    private val firstAudioTimeoutMs: Long = DEFAULT_FIRST_AUDIO_TIMEOUT_MS,
    private val maxBufferedBytes: Int = DEFAULT_MAX_BUFFERED_BYTES,
    private val markGateway: RealtimeMinutesMarkGateway? = null,
) : RealtimeMinutesService {

    /**
     * While this is non-null, createSession returns null. It is cleared only when this same
     * session reports ENDED.
     */
    @Volatile
    private var currentSession: RealtimeMinutesSession? = null

    /**
     * Only ever holds the session that is also current, set once it reports RUNNING.
     */
    @Volatile
    private var runningSession: RealtimeMinutesSession? = null

    private val listeners = CopyOnWriteArrayList<RealtimeMinutesServiceListener>()

    override fun getSession(): RealtimeMinutesSession? {
        return currentSession
    }

    override fun isRecording(): Boolean {
        val state = currentSession?.state
        // Any state other than ENDED counts as recording, including states before RUNNING.
        return state != null && state != RealtimeMinutesState.ENDED
    }

    override fun addListener(listener: RealtimeMinutesServiceListener) {
        // A listener that is already registered is ignored. A new one immediately receives both
        // current values, so it need not wait for the next change.
        if (!listeners.addIfAbsent(listener)) {
            return
        }
        listener.onCurrentSessionChanged(currentSession)
        listener.onRunningSessionChanged(runningSession)
    }

    override fun removeListener(listener: RealtimeMinutesServiceListener) {
        listeners.remove(listener)
    }

    override fun createSession(
        request: RealtimeMinutesRequest,
    ): RealtimeMinutesSession? {
        return createSession(request) { context ->
            DefaultRealtimeMinutesSession(
                sessionId = context.sessionId,
                request = context.request,
                backend = backend,
                executor = executor,
                firstAudioTimeoutMs = firstAudioTimeoutMs,
                maxBufferedBytes = maxBufferedBytes,
                injectedMarkGateway = markGateway,
                onCompleted = ::submitCompletedAudio,
            )
        }
    }

    /**
     * Returns null instead of throwing when a session already exists. It throws on a blank
     * deviceId or when the factory returns a different id.
     */
    override fun <T : RealtimeMinutesSession> createSession(
        request: RealtimeMinutesRequest,
        factory: (RealtimeMinutesCreationContext) -> T,
    ): T? {
        val session = synchronized(this) {
            if (request.deviceId.isBlank()) {
                throw IllegalArgumentException("deviceId is empty")
            }
            if (currentSession != null) {
                return null
            }
            val title = request.title
            val normalizedTitle = if (title.isBlank()) {
                defaultTitleBuilder(System.currentTimeMillis())
            } else {
                title
            }
            val normalizedRequest = request.copy(title = normalizedTitle)
            // The check below compares this id with the factory's result, so a factory cannot swap
            // in a session with another id.
            val sessionId = "realtime-" + UUID.randomUUID()
            val created = factory(
                RealtimeMinutesCreationContext(
                    sessionId = sessionId,
                    request = normalizedRequest,
                ),
            )
            if (created.sessionId != sessionId) {
                throw IllegalArgumentException("session factory changed sessionId")
            }
            currentSession = created
            // The state listener is attached before the monitor is released, while the session is
            // already stored as current.
            observeEndedState(created)
            created
        }
        // Listeners run outside the monitor, so their callbacks never execute while it is held.
        notifyCurrentSessionChanged(session)
        return session
    }

    /**
     * shutdown stops new tasks from being accepted but does not interrupt work already queued by
     * the cancelled session.
     */
    override fun close() {
        currentSession?.cancel()
        executor.shutdown()
    }

    private fun observeEndedState(session: RealtimeMinutesSession) {
        session.addStateListener(object : RealtimeMinutesStateListener {
            override fun onStateChanged(
                session: RealtimeMinutesSession,
                state: RealtimeMinutesState,
            ) {
                if (state == RealtimeMinutesState.RUNNING) {
                    publishRunningSession(session)
                    // The listener stays attached after RUNNING, so the later ENDED transition is
                    // still seen.
                    return
                }
                if (state == RealtimeMinutesState.ENDED) {
                    // The listener detaches itself so an ended session keeps no reference back to
                    // this service.
                    session.removeStateListener(this)
                    clearSession(session)
                }
            }
        })
    }

    private fun clearSession(session: RealtimeMinutesSession) {
        val current: Boolean
        val running: Boolean
        synchronized(this) {
            current = currentSession === session
            // Identity check: a session that is no longer current can end without clearing a newer
            // session's slots.
            if (!current) {
                return
            }
            currentSession = null
            running = runningSession === session
            if (running) {
                runningSession = null
            }
        }
        if (current) {
            notifyCurrentSessionChanged(null)
        }
        if (running) {
            notifyRunningSessionChanged(null)
        }
    }

    private fun publishRunningSession(session: RealtimeMinutesSession) {
        val shouldNotify = synchronized(this) {
            // Sessions that are not current are ignored, and so are repeated RUNNING reports, so
            // each running session is announced once.
            if (currentSession !== session || runningSession === session) {
                false
            } else {
                runningSession = session
                true
            }
        }
        if (shouldNotify) {
            notifyRunningSessionChanged(session)
        }
    }

    private fun notifyCurrentSessionChanged(session: RealtimeMinutesSession?) {
        for (listener in listeners) {
            listener.onCurrentSessionChanged(session)
        }
    }

    private fun notifyRunningSessionChanged(session: RealtimeMinutesSession?) {
        for (listener in listeners) {
            listener.onRunningSessionChanged(session)
        }
    }

    private fun submitCompletedAudio(session: RealtimeMinutesSession) {
        // Without a submitter or a recorded file, nothing is uploaded.
        val submitter = completedAudioSubmitter ?: return
        val audioFile = session.audioFile ?: return
        val attributes = session.request.attributes.toMutableMap()
        // A blank session title leaves any title already in the request attributes unchanged; a
        // non-blank one overwrites it.
        val title = session.title.takeIf { it.isNotBlank() }
        if (title != null) {
            attributes[ATTRIBUTE_TITLE] = title
        }
        submitter(
            OfflineMinutesRequest(
                audioPath = audioFile.path,
                requestId = REALTIME_UPLOAD_REQUEST_PREFIX + session.sessionId,
                deviceId = session.request.deviceId,
                fid = audioFile.fid,
                durationMs = audioFile.durationMs,
                expectedSizeBytes = audioFile.sizeBytes,
                options = OfflineMinutesOptions(
                    sourceLanguage = session.request.sourceLanguage,
                    attributes = attributes,
                ),
            ),
        )
    }

    private companion object {
        const val DEFAULT_FIRST_AUDIO_TIMEOUT_MS = 30_000L
        /**
         * 512 * 1024 = 524,288 bytes.
         */
        const val DEFAULT_MAX_BUFFERED_BYTES = 512 * 1024
        const val ATTRIBUTE_TITLE = "title"
        const val REALTIME_UPLOAD_REQUEST_PREFIX = "realtime_file_upload:"
    }
}
