/*
 * Connects a Dinger device connection to audio memo recording. The class registers itself with the
 * dinger for active-session and local-file events, and attaches a message listener, keyed by sn,
 * to each active session. Device NOTIFY stream packets with source "device" start a
 * DingerAudioMemoSession on "start" and finish it on "stop". At most one memo session is current:
 * it is held in currentBinding under lock and cleared by its own state listener once it reaches a
 * terminal state. Synced offline audio memo files become create requests to audioMemoService, and
 * close() unhooks everything and cancels the current memo.
 */
package com.obtaren.qwnote.dinger.audiomemo

import android.util.Log
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerLocalFileListener
import com.obtaren.qwnote.dinger.DingerRecordType
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DingerSessionListener
import com.obtaren.qwnote.dinger.DingerSyncedFile
import com.obtaren.qwnote.dinger.DtIotDingerCmd
import com.obtaren.qwnote.dinger.IotMessage
import com.obtaren.qwnote.dinger.IotMessageListener
import com.obtaren.qwnote.iot.connection.ConnectionEnv
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class DingerAudioMemoServiceImpl(
    private val dinger: Dinger,
    private val audioMemoService: AudioMemoService,
    private val asrEngineFactory: AudioMemoAsrEngineFactory = DingerAudioMemoAsrEngineFactory(),
) : DingerAudioMemoService, DingerSessionListener, DingerLocalFileListener {
    private val listeners = CopyOnWriteArrayList<DingerAudioMemoServiceListener>()
    /**
     * Maps a session sn to the session and the exact listener attached to it, so detaching removes
     * that listener and a newer session with the same sn replaces the older one.
     */
    private val messageBindings = ConcurrentHashMap<String, SessionMessageBinding>()

    @Volatile
    private var activeDingerSession: DingerSession? = null
    private data class SessionMessageBinding(val session: DingerSession, val listener: IotMessageListener)


    /**
     * Pairs the current memo with the state listener registered on it, so clearing can remove that
     * same listener.
     */
    private data class CurrentSessionBinding(
        val session: DingerAudioMemoSession,
        val stateListener: DingerAudioMemoStateListener,
    )

    /**
     * Guards the closed and currentBinding checks in startAudioMemo and clearCurrentSession, so
     * that registering and clearing the current memo cannot interleave.
     */
    private val lock = Any()

    @Volatile
    private var closed = false

    @Volatile
    private var resultDispatcher: DingerAudioMemoResultDispatcher? = null

    @Volatile
    private var currentBinding: CurrentSessionBinding? = null

    override fun getCurrentSession(): DingerAudioMemoSession? = currentBinding?.session

    /**
     * Runs after the fields above are initialized, so callbacks that arrive right away find the
     * maps and lock ready; close() removes both registrations.
     */
    init {
        dinger.addSessionListener(this)
        dinger.addLocalFileListener(this)
    }

    fun setResultDispatcher(resultDispatcher: DingerAudioMemoResultDispatcher?) {
        this.resultDispatcher = resultDispatcher
    }

    override fun addListener(listener: DingerAudioMemoServiceListener) {
        // addIfAbsent keeps a listener from being added twice, and only a newly added listener is
        // told the current session at once, which may be null.
        if (listeners.addIfAbsent(listener)) {
            listener.onCurrentSessionChanged(currentSession)
        }
    }

    override fun removeListener(listener: DingerAudioMemoServiceListener) {
        listeners.remove(listener)
    }

    override fun close() {
        if (closed) {
            return
        }
        // closed is set under lock so that the registration check in startAudioMemo sees it; after
        // this, handlers that check closed drop further work.
        synchronized(lock) { closed = true }
        dinger.removeSessionListener(this)
        dinger.removeLocalFileListener(this)
        // A copy of the bindings is iterated so that the map is not walked while listeners are
        // being removed.
        messageBindings.values.toList().forEach { binding ->
            binding.session.removeMessageListener(binding.listener)
        }
        messageBindings.clear()
        activeDingerSession = null
        currentSession?.cancel()
        listeners.clear()
    }

    /**
     * The identity check ignores repeat notifications for the same session, and the old session's
     * listener is detached before the new one is attached. The current memo fails as disconnected
     * when no session remains or the new session is not its own; switching from session A to B
     * while recording on A fails that memo.
     */
    override fun onActiveSessionChanged(session: DingerSession?) {
        val previous = activeDingerSession
        if (previous === session) {
            return
        }
        activeDingerSession = session

        previous?.let(::detachMessageListener)
        session?.let(::attachMessageListener)

        val currentSession = currentSession ?: return
        if (session == null || !currentSession.belongsTo(session)) {
            currentSession.failDisconnected()
        }
    }
    override fun onLocalFileReady(
        session: DingerSession,
        file: DingerSyncedFile
    ) {
        if (closed) return
        if (file.type != DingerRecordType.OFFLINE_AUDIO_MEMO) return
        if (file.audioPath.isBlank()) {
            return
        }

        val audioFile = File(file.audioPath)
        // The creation time falls back in order: the file's createdAtMs if positive, then the
        // audio file's last-modified time if positive, then the current time. For example, a
        // createdAtMs of 0 and a file that does not exist give the current time.
        val createdAtMillis = file.createdAtMs.takeIf { it > 0L }
            ?: audioFile.lastModified().takeIf { it > 0L }
            ?: System.currentTimeMillis()

        audioMemoService.createAudioMemo(
            OfflineAudioMemoCreateRequest(
                audioPath = audioFile.absolutePath,
                durationMs = file.durationMs.coerceAtLeast(0L),
                createdAtMs = createdAtMillis,
            ),
            object : AudioMemoCreateCallback {
                // Success needs no handling here; only failures are logged.
                override fun onSuccess(item: AudioMemoItem) = Unit

                override fun onFailure(code: String, message: String) {
                    Log.w(TAG, "[onLocalFileReady] create failed deviceId=${session.deviceId} fid=${file.fid} code=$code message=$message")
                }
            }
        )
    }

    override fun recoverPendingUploads() {
        audioMemoService.recoverCreateAudioMemo()
    }

    private fun attachMessageListener(session: DingerSession) {
        if (closed) {
            return
        }

        // The lambda captures this session, so every message is handled with the session it came
        // from.
        val listener = IotMessageListener { message ->
            handleMessage(session, message)
        }
        val binding = SessionMessageBinding(session, listener)
        val previousBinding = messageBindings.put(session.sn, binding)
        // The same session is already bound: restore its original binding and keep its listener.
        if (previousBinding != null && previousBinding.session === session) {
            messageBindings.put(session.sn, previousBinding)
            return
        }
        // A different session object under the same sn loses its listener, so only the newest
        // session for an sn delivers messages here.
        if (previousBinding != null) {
            previousBinding.session.removeMessageListener(previousBinding.listener)
        }
        session.addMessageListener(listener)
    }

    private fun clearCurrentSession(session: DingerAudioMemoSession) {
        // The binding is cleared only if it still belongs to this memo, so a late terminal state
        // from a replaced memo leaves a newer current memo untouched. Listener removal and
        // notification happen outside the lock.
        val stateListener = synchronized(lock) {
            val binding = currentBinding
            if (binding == null || binding.session !== session) {
                null
            } else {
                currentBinding = null
                binding
            }
        } ?: return
        stateListener.session.removeStateListener(stateListener.stateListener)
        notifyCurrentSessionChanged(null)
    }


    private fun detachMessageListener(session: DingerSession) {
        val binding = messageBindings[session.sn] ?: return
        // remove(key, value) succeeds only while the map still holds this exact binding, so
        // detaching an older session never drops a newer session's binding under the same sn.
        if (binding.session === session && messageBindings.remove(session.sn, binding)) {
            session.removeMessageListener(binding.listener)
        }
    }

    private fun handleMessage(
        session: DingerSession,
        message: IotMessage,
    ) {
        // Only NOTIFY messages that carry the stream packet command, a body and source "device"
        // are acted on; any other process value is ignored.
        if (closed || message.type != IotMessage.Type.NOTIFY) {
            return
        }
        if (message.cmd != DtIotDingerCmd.STREAM_PACKET_SEND.cmd) {
            return
        }
        val body = message.body ?: return
        if (body.optString(KEY_SOURCE) != SOURCE_DEVICE) {
            return
        }

        when (body.optString(KEY_PROCESS)) {
            PROCESS_START -> startAudioMemo(session)
            PROCESS_STOP -> {
                // A stop from a session other than the current memo's owner is ignored; markTimeMs
                // is read from the fid field.
                currentSession
                    ?.takeIf { it.belongsTo(session) }
                    ?.finish(
                        markTimeMs = body.optLong(KEY_FID),
                        audioPath = body.optString(KEY_AUDIO_PATH),
                        durationSeconds = body.optLong(KEY_DURATION_SECONDS),
                    )
            }
        }
    }


    /**
     * Reaching COMPLETED, FAILED or CANCELED ends a memo and clears it as current.
     */
    private fun isTerminal(state: DingerAudioMemoState): Boolean {
        return state == DingerAudioMemoState.COMPLETED ||
            state == DingerAudioMemoState.FAILED ||
            state == DingerAudioMemoState.CANCELED
    }

    private fun notifyCurrentSessionChanged(session: DingerAudioMemoSession?) {
        listeners.forEach { listener ->
            listener.onCurrentSessionChanged(session)
        }
    }

    private fun resolveAsrRequest(session: DingerSession): AudioMemoAsrRequest {
        // The device is the first bound one that matches by devId, by equal sn, or whose sn
        // contains the session's sn. An accountType of -1, or no matching device, gives
        // ACCOUNT_TYPE_PERSONAL.
        val device = dinger.getBoundDevicesSync()
            .firstOrNull { it.devId == session.deviceId || it.sn == session.sn || it.sn.contains(session.sn) }
        return AudioMemoAsrRequest(
            deviceId = session.deviceId,
            accountType = device?.accountType?.takeIf { it != -1 } ?: ACCOUNT_TYPE_PERSONAL,
            accountId = device?.accountId.orEmpty(),
        )
    }

    private fun startAudioMemo(session: DingerSession) {
        // A repeated start from the same device session keeps the running memo; a start from
        // another session fails the existing memo as replaced before a new one is built.
        currentSession?.let { existing ->
            if (existing.belongsTo(session)) {
                return
            }
            existing.failReplaced()
        }

        val asrRequest = resolveAsrRequest(session)
        // fileStore is null when ConnectionEnv has no context.
        val fileStore = ConnectionEnv.context()?.let { DingerAudioMemoFileStore(it, "", 2, null) }
        // When no dispatcher has been set, a fallback that returns false for every result is used.
        val dispatcher = resultDispatcher ?: DingerAudioMemoResultDispatcher { _, _, _ -> false }
        val audioMemoSession = DingerAudioMemoSession(
            dingerSession = session,
            asrRequest = asrRequest,
            asrEngineFactory = asrEngineFactory,
            audioMemoService = audioMemoService,
            audioMemoFileStore = fileStore,
            resultDispatcher = dispatcher,
        )
        // The state listener is added before the memo is registered or started, so a terminal
        // state reached during start still clears it.
        val stateListener = DingerAudioMemoStateListener { state ->
            audioMemoSession.clearIfTerminal(state)
        }
        audioMemoSession.addStateListener(stateListener)
        val registered = synchronized(lock) {
            // Registration fails if the service is closed or another binding is still current; the
            // new memo is then unhooked and cancelled instead of started.
            if (closed || currentBinding != null) {
                return@synchronized false
            }
            currentBinding = CurrentSessionBinding(audioMemoSession, stateListener)
            true
        }

        if (!registered) {
            audioMemoSession.removeStateListener(stateListener)
            audioMemoSession.cancel()
            return
        }
        // Listeners learn of the new memo before start() runs.
        notifyCurrentSessionChanged(audioMemoSession)
        audioMemoSession.start()
    }

    private fun DingerAudioMemoSession.clearIfTerminal(state: DingerAudioMemoState) {
        if (!isTerminal(state)) {
            return
        }
        clearCurrentSession(this)
    }

    private companion object {
        const val TAG = "DingerAudioMemoService"
        const val KEY_PROCESS = "process"
        const val KEY_SOURCE = "source"
        const val KEY_FID = "fid"
        /**
         * The audio path is read from the "oggPath" field of the stop body.
         */
        const val KEY_AUDIO_PATH = "oggPath"
        const val KEY_DURATION_SECONDS = "duration"
        const val PROCESS_START = "start"
        const val PROCESS_STOP = "stop"
        const val SOURCE_DEVICE = "device"
        const val ACCOUNT_TYPE_PERSONAL = 0
    }

}
