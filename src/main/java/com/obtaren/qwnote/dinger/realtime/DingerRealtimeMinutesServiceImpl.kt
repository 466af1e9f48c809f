/*
 * Runs at most one realtime minutes session at a time for Dinger devices, through two separate
 * entry points: create for a protocol-connected device, and createFor4GBoundDevice, which first
 * creates a remote translate task and then opens a session from the receipt. Both paths resolve
 * the account from the bound device list, build the session through sessionManager with a factory
 * lambda, store it in currentSession and attach a listener that empties that slot when the session
 * ends. The instance is also registered as a Dinger session listener and unbind listener, so
 * device changes can end or notify the running session. release sets closed, after which both
 * entry points fail, and detaches the listeners.
 */
package com.obtaren.qwnote.dinger.realtime

import android.content.Context
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerIds
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DingerSessionListener
import com.obtaren.qwnote.dinger.DingerUnbindListener
import com.obtaren.qwnote.dinger.location.AmapDingerLocationClient
import com.obtaren.qwnote.dinger.location.DingerLocationClient
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.paas.record.MoziRealtimeMinutesBackend
import com.obtaren.qwnote.paas.record.RealtimeAudioSource
import com.obtaren.qwnote.paas.record.RealtimeMinutesRequest
import com.obtaren.qwnote.paas.record.RealtimeMinutesService
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession
import com.obtaren.qwnote.paas.record.RealtimeMinutesState
import com.obtaren.qwnote.paas.record.RealtimeMinutesStateListener
import com.obtaren.qwnote.paas.record.RtcTranslateTaskDescriptor
import com.obtaren.qwnote.paas.record.RtcTranslateTaskRealtimeMinutesBackend
import com.obtaren.qwnote.rpc.RpcHelper
import com.obtaren.qwnote.rpc.auth.AccountService
import org.json.JSONArray

/**
 * The gateways, backend, location client and observeServerPush flag are not used here directly;
 * they are passed into each session the factory lambdas build. injectedLanguageGateway is handed
 * to the A1 session as is, including null, while the 4G path replaces null with an RPC language
 * gateway.
 */
internal class DingerRealtimeMinutesServiceImpl constructor(
    private val dinger: Dinger,
    private val sessionManager: RealtimeMinutesService,
    private val taskGateway: DingerRealtimeTaskGateway,
    private val recordTaskGateway: DingerRecordTaskGateway = RpcDingerRecordTaskGateway(),
    private val fileTitleGateway: DingerRealtimeFileTitleGateway = RpcDingerRealtimeFileTitleGateway(),
    private val backend: RtcTranslateTaskRealtimeMinutesBackend = MoziRealtimeMinutesBackend(),
    private val injectedLanguageGateway: DingerRealtimeLanguageGateway? = null,
    private val observeServerPush: Boolean = true,
    /** Optional location client; null when none is wired. */
    private val locationClient: DingerLocationClient? = null,
) : DingerRealtimeMinutesService, DingerSessionListener, DingerUnbindListener {

    /**
     * Context convenience constructor. Wires the Amap location client from [context] unless the
     * runtime environment is overseas.
     */
    internal constructor(context: Context, dinger: Dinger, sessionManager: RealtimeMinutesService) : this(
        dinger,
        sessionManager,
        RpcDingerRealtimeTaskGateway(),
        locationClient = if (!QNRuntime.environment.isOverseas) {
            AmapDingerLocationClient(context)
        } else {
            null
        },
    )

    @Volatile
    private var currentSession: RealtimeMinutesSession? = null

    /**
     * The last DingerSession reported to onActiveSessionChanged. It is kept only to compare
     * against the next report, so the previous device can be found when the active one changes.
     */
    @Volatile
    private var activeDingerSession: DingerSession? = null

    /**
     * Set once by release and never reset. Both entry points check it up front, and
     * open4GBoundSession checks it again under the lock after its async task call.
     */
    @Volatile
    private var closed = false

    /**
     * Every constructor ends up in the primary one, so each instance registers both listeners
     * here. release is the only place they are removed.
     */
    init {
        dinger.addSessionListener(this)
        dinger.addUnbindListener(this)
    }

    /**
     * Builds the service without a Context, so no location client is set and every other
     * dependency takes its default.
     */
    constructor(dinger: Dinger, sessionManager: RealtimeMinutesService) : this(
        dinger,
        sessionManager,
        RpcDingerRealtimeTaskGateway(),
    )

    /**
     * These are the attribute keys and fixed values for the 4G translate task request, plus the
     * error codes passed to QNError on the failure paths.
     */
    private companion object {
        const val ATTRIBUTE_AUDIO_FORMAT = "Format"
        const val ATTRIBUTE_AUDIO_FORMAT_OPUS = "opus"
        const val ATTRIBUTE_AUDIO_SAMPLE_RATE = "SampleRate"
        const val ATTRIBUTE_AUDIO_SAMPLE_RATE_16K = "16000"
        const val ATTRIBUTE_AUDIO_SPEAKER_COUNT = "SpeakerCount"
        const val ATTRIBUTE_AUDIO_SPEAKER_COUNT_1 = "1"
        const val ATTRIBUTE_AUDIO_PROTOCOL = "Protocol"
        const val ATTRIBUTE_AUDIO_PROTOCOL_V5 = "5"
        const val ATTRIBUTE_FID = "fid"
        const val ATTRIBUTE_LANGUAGE_HINTS = "LanguageHints"
        const val ATTRIBUTE_SCENE = "scene"
        const val ATTRIBUTE_SOURCE_LANGUAGE = "sourceLanguage"
        const val ATTRIBUTE_TARGET_LANGUAGES = "targetLanguages"
        const val DEFAULT_SOURCE_LANGUAGE = "auto"
        const val DEFAULT_TRANSLATE_SCENE = "Transcription"
        const val ENABLE_A1_4G_ADAPTER = true
        const val ERROR_DINGER_BUSY = "dinger_realtime_device_busy"
        const val ERROR_INVALID_DEVICE_ID = "dinger_realtime_invalid_device_id"
        const val ERROR_SERVICE_CLOSED = "dinger_realtime_service_closed"
        const val ERROR_SESSION_BUSY = "dinger_realtime_session_busy"
        const val ERROR_SESSION_CREATE_FAILED = "dinger_realtime_session_create_failed"

        const val TAG = "DingerRealtimeService"
    }

    /**
     * dinger 创建 4G 实时转写任务时单独组装的参数
     */
    private fun build4GTranslateTaskAttributes(
        request: RealtimeMinutesRequest,
    ): Map<String, String> {
        // Encoded once and used for two keys. For example, targetLanguages ["en","ja"] becomes the
        // string ["en","ja"] for both targetLanguages and LanguageHints.
        val targetLanguagesJson = encodeTargetLanguagesAsJson(request.targetLanguages)
        // The fixed audio settings are opus, 16000 Hz, one speaker and protocol 5. A blank scene
        // becomes "Transcription" and a blank sourceLanguage becomes "auto".
        return mutableMapOf(
            ATTRIBUTE_AUDIO_FORMAT to ATTRIBUTE_AUDIO_FORMAT_OPUS,
            ATTRIBUTE_AUDIO_SAMPLE_RATE to ATTRIBUTE_AUDIO_SAMPLE_RATE_16K,
            ATTRIBUTE_AUDIO_SPEAKER_COUNT to ATTRIBUTE_AUDIO_SPEAKER_COUNT_1,
            ATTRIBUTE_AUDIO_PROTOCOL to ATTRIBUTE_AUDIO_PROTOCOL_V5,

            ATTRIBUTE_SCENE to request.scene.ifBlank { DEFAULT_TRANSLATE_SCENE },
            ATTRIBUTE_SOURCE_LANGUAGE to request.sourceLanguage.ifBlank { DEFAULT_SOURCE_LANGUAGE },
            ATTRIBUTE_TARGET_LANGUAGES to targetLanguagesJson,

            ATTRIBUTE_LANGUAGE_HINTS to targetLanguagesJson,

            ).apply {
            // Added last, so request.attributes overrides any built-in entry with the same key.
            // For example, a request attribute SampleRate=8000 replaces "16000".
            putAll(request.attributes)
        }
    }

    /**
     * An empty list gives "[]". Each string is put as a JSON string element.
     */
    private fun encodeTargetLanguagesAsJson(list: List<String>): String {
        val array = JSONArray()
        list.forEach(array::put)
        return array.toString()
    }

    /**
     * Synchronized, so the busy check and the assignment of currentSession inside createSession
     * cannot interleave with another create call or with release. The checks run in this order:
     * closed, not connected, OTA running, busy. Only the first failing one is reported, and none
     * of them touches currentSession.
     */
    @Synchronized
    private fun createA1Minutes(
        dingerSession: DingerSession,
        request: RealtimeMinutesRequest,
        callback: QNCallback<RealtimeMinutesSession>,
    ) {
        DingerTraceUtils.i(
            TAG,
            "[create] " +
                "start deviceId=${dingerSession.deviceId} " +
                "requestDeviceId=${request.deviceId} " +
                "protocolConnected=${dingerSession.protocolConnected} " +
                "otaActive=${dingerSession.otaActive}",
        )
        if (closed) {
            DingerTraceUtils.e(
                TAG,
                "[create] " +
                    "failed deviceId=${dingerSession.deviceId} " +
                    "code=$ERROR_SERVICE_CLOSED " +
                    "message=Dinger realtime minutes service is closed",
            )
            callback.onException(
                QNError(ERROR_SERVICE_CLOSED, "Dinger realtime minutes service is closed"),
            )
            return
        }
        if (!dingerSession.protocolConnected) {
            DingerTraceUtils.e(
                TAG,
                "[create] " +
                    "failed deviceId=${dingerSession.deviceId} " +
                    "code=dinger_realtime_disconnected message=A1 is not connected",
            )
            callback.onException(QNError("dinger_realtime_disconnected", "A1 is not connected"))
            return
        }
        if (dingerSession.otaActive) {
            DingerTraceUtils.e(
                TAG,
                "[create] " +
                    "failed deviceId=${dingerSession.deviceId} " +
                    "code=$ERROR_DINGER_BUSY message=A1 is running OTA",
            )
            callback.onException(QNError(ERROR_DINGER_BUSY, "A1 is running OTA"))
            return
        }
        // The service counts as busy when it already holds a session, or when sessionManager
        // reports it is recording, even if that recording was not started by this service.
        if (currentSession != null || sessionManager.isRecording) {
            DingerTraceUtils.e(
                TAG,
                "[create] " +
                    "failed deviceId=${dingerSession.deviceId} " +
                    "code=$ERROR_SESSION_BUSY message=another realtime minutes session is active",
            )
            callback.onException(
                QNError(ERROR_SESSION_BUSY, "another realtime minutes session is active"),
            )
            return
        }
        createSession(dingerSession, request, callback)
    }

    /**
     * Clears [currentSession] once [holder] reaches [RealtimeMinutesState.ENDED].
     */
    private fun <S : RealtimeMinutesSession> createHoldingListener(
        holder: S,
    ) = object : RealtimeMinutesStateListener {
        // Called for every state change, but it acts only on ENDED.
        override fun onStateChanged(
            session: RealtimeMinutesSession,
            state: RealtimeMinutesState,
        ) {
            if (state == RealtimeMinutesState.ENDED) {
                // The listener removes itself first, so later state reports from the same session
                // are ignored.
                holder.removeStateListener(this)
                synchronized(this@DingerRealtimeMinutesServiceImpl) {
                    // The identity check makes sure only this holder is released. If the slot
                    // already holds a newer session, that session stays.
                    if (currentSession === holder) currentSession = null
                }
            }
        }
    }


    /**
     * This is reached only from createA1Minutes, so it runs under the instance monitor. That
     * includes session.launch, which is called at the end.
     */
    private fun createSession(
        dingerSession: DingerSession,
        request: RealtimeMinutesRequest,
        callback: QNCallback<RealtimeMinutesSession>,
    ) {
        DingerTraceUtils.i(
            TAG,
            "[dingtalk][A1] DingerRealtimeMinutesServiceImpl.createSession enter " +
                "(dingtalk A1 realtime minutes) " +
                "deviceId=${dingerSession.deviceId} sn=${dingerSession.sn} " +
                "accountType=${request.accountType} accountId=${request.accountId} " +
                "title=${request.title.ifBlank { "<default>" }} " +
                "attributes.size=${request.attributes.size}",
        )
        // Look up the bound device (devId matching deviceId) and prefer its accountId / accountType;
        // otherwise fall back to the request's values and the current account.
        val bound = dinger.getBoundDevicesSync().firstOrNull {
            DingerIds.matches(it.devId, dingerSession.deviceId)
        }
        // The account id is taken from the bound device when it is not blank. Otherwise the
        // request's id is used, and if that is blank too, the current account's id. For example,
        // with a bound id "" and a request id "", currentAccountId() is used.
        val accountId = bound?.accountId?.takeIf { it.isNotBlank() }
            ?: request.accountId.ifBlank { AccountService.getInstance().currentAccountId() }
        // A negative bound accountType counts as missing. For example, bound -1 with request 2
        // gives 2, and bound 0 gives 0.
        val accountType = bound?.accountType?.takeIf { it >= 0 } ?: request.accountType
        // The request is copied with the session's deviceId, the resolved account and EXTERNAL_PCM
        // audio, so any audioSource in the caller's request is replaced. The lambda builds the
        // session object from the id and request that sessionManager passes in.
        val session = sessionManager.createSession(
            request.copy(
                deviceId = dingerSession.deviceId,
                accountType = accountType,
                accountId = accountId,
                audioSource = RealtimeAudioSource.EXTERNAL_PCM,
            ),
        ) { context ->
            DingerRealtimeMinutesSession(
                sessionId = context.sessionId,
                request = context.request,
                dingerSession = dingerSession,
                backend = backend,
                taskGateway = taskGateway,
                recordTaskGateway = recordTaskGateway,
                fileTitleGateway = fileTitleGateway,
                injectedLanguageGateway = injectedLanguageGateway,
                observeServerPush = observeServerPush,
                locationClient = locationClient,
            )
        }
        // A null result from sessionManager is reported as busy, with the same code and message as
        // the earlier busy check.
        if (session == null) {
            DingerTraceUtils.i(
                TAG,
                "[dingtalk][A1] DingerRealtimeMinutesServiceImpl.createSession failed reason=session_busy deviceId=${dingerSession.deviceId}",
            )
            callback.onException(
                QNError(ERROR_SESSION_BUSY, "another realtime minutes session is active"),
            )
            return
        }
        DingerTraceUtils.i(
            TAG,
            "[dingtalk][A1] DingerRealtimeMinutesServiceImpl.createSession success deviceId=${dingerSession.deviceId} sessionId=${session.sessionId}",
        )
        // The slot is filled and the ENDED listener attached before launch, so a state change
        // caused during launch already finds both in place. The launch outcome goes to the
        // caller's callback.
        currentSession = session
        session.addStateListener(createHoldingListener(session))
        session.launch(callback)
    }

    // ─── 4G 接入（钉钉 / iot） ────────────────────────────────────────────────
    // 本入口与 A1 入口（create）相互独立。
    override fun createFor4GBoundDevice(
        dingerSession: DingerSession,
        request: RealtimeMinutesRequest,
        callback: QNCallback<RealtimeMinutesSession>,
    ) {
        // This method is not synchronized. The checks below are early exits only, and the slot is
        // claimed later, under the lock, in open4GBoundSession.
        DingerTraceUtils.i(
            TAG,
            "[4G][createFor4GBoundDevice] start deviceId=${dingerSession.deviceId} " +
                "title=${request.title.ifBlank { "<default>" }}",
        )
        if (closed) {
            callback.onException(
                QNError(ERROR_SERVICE_CLOSED, "Dinger realtime minutes service is closed"),
            );
            return
        }
        if (currentSession != null || sessionManager.isRecording) {
            callback.onException(
                QNError(ERROR_SESSION_BUSY, "another realtime minutes session is active"),
            );
            return
        }

        // The session's deviceId is preferred and the request's is the fallback. If both are
        // blank, the method fails with ERROR_INVALID_DEVICE_ID before any lookup.
        val deviceId = dingerSession.deviceId.takeIf(String::isNotBlank)
            ?: request.deviceId.takeIf(String::isNotBlank)
        if (deviceId.isNullOrBlank()) {
            callback.onException(
                QNError(ERROR_INVALID_DEVICE_ID, "4G deviceId is invalid"),
            )
            return
        }
        // The account is resolved with the same rules as createSession, but matched against the
        // resolved deviceId.
        val bound = dinger.getBoundDevicesSync().firstOrNull { DingerIds.matches(it.devId, deviceId) }
        val accountId = bound?.accountId?.takeIf { it.isNotBlank() }
            ?: request.accountId.ifBlank { AccountService.getInstance().currentAccountId() }
        val accountType = bound?.accountType?.takeIf { it >= 0 } ?: request.accountType
        val resolvedRequest = request.copy(
            deviceId = deviceId,
            accountType = accountType,
            accountId = accountId,
        )

        // The device id must parse as a positive Long. "12345" gives 12345, while "0", "-5" or
        // "A1-xyz" fail as invalid device id.
        val destId = deviceId.toLongOrNull()?.takeIf { it > 0L }
        if (destId == null) {
            callback.onException(QNError(ERROR_INVALID_DEVICE_ID, "4G deviceId is invalid"))
            return
        }

        val attributes = build4GTranslateTaskAttributes(resolvedRequest)
        val taskRequest = CreateRtcTranslateTaskRequestModel().apply {
            this.deviceId = destId
            this.accountType = resolvedRequest.accountType
            this.accountId = resolvedRequest.accountId
            // A new request id is built for each call.
            this.requestId = RpcHelper.buildRequestId()
            this.attributes = attributes
        }
        // Asynchronous. On success, control continues in open4GBoundSession. On failure, the
        // gateway's QNError reaches the caller unchanged, and no session or slot is touched.
        taskGateway.createTask(taskRequest, object : QNCallback<DingerRealtimeTaskReceipt> {
            override fun onSuccess(t: DingerRealtimeTaskReceipt) {
                DingerTraceUtils.i(
                    TAG,
                    "[4G][createFor4GBoundDevice] createRtcTranslateTask success " +
                        "taskId=${t.taskId} confId=${t.confId}",
                )
                open4GBoundSession(resolvedRequest, dingerSession, t, callback)
            }

            override fun onException(error: QNError) {
                DingerTraceUtils.i(
                    TAG,
                    "[4G][createFor4GBoundDevice] createRtcTranslateTask failed " +
                        "code=${error.code} msg=${error.reason}",
                )
                callback.onException(error)
            }
        })
    }

    /**
     * createRtcTranslateTask 成功后，以回执中的会议参数合成 descriptor 直接开
     * [Dinger4GBoundRealtimeMinutesSession]。
     */
    private fun open4GBoundSession(
        request: RealtimeMinutesRequest,
        dingerSession: DingerSession,
        receipt: DingerRealtimeTaskReceipt,
        callback: QNCallback<RealtimeMinutesSession>,
    ) {
        val deviceId = dingerSession.deviceId
        DingerTraceUtils.i(
            TAG,
            "[4G][joinConf] open4GBoundSession " +
                "taskId=${receipt.taskId} " +
                "confId=${receipt.confId} " +
                "confStartTime=${receipt.confStartTime} " +
                "confToken.len=${receipt.confToken.length} " +
                "confConfig.len=${receipt.confConfig.length} " +
                "keepAlivePeriodSecond=${receipt.keepAlivePeriodSecond} " +
                "deviceId=$deviceId " +
                "requestSourceLanguage=${request.sourceLanguage} " +
                "requestTargetLanguages=${request.targetLanguages} " +
                "requestScene='${request.scene}' " +
                "next=sessionManager.createSession → backend.createSession → MoziBackendSession.start → joinRtcTranslateTask → confEngine.joinConf",
        )
        // The descriptor carries the receipt's conference fields so the session can join the task
        // that already exists. is4GDevice marks it for the backend.
        val descriptor = RtcTranslateTaskDescriptor(
            taskId = receipt.taskId,
            confId = receipt.confId,
            confStartTime = receipt.confStartTime,
            keepAlivePeriodSecond = receipt.keepAlivePeriodSecond,
            confToken = receipt.confToken,
            confConfig = receipt.confConfig,
            is4GDevice = true,
        )

        // Any Throwable from sessionManager or the factory is turned into
        // ERROR_SESSION_CREATE_FAILED, with the throwable's message or an empty reason.
        val session = try {
            sessionManager.createSession(request) { context ->
                Dinger4GBoundRealtimeMinutesSession(
                    sessionId = context.sessionId,
                    request = context.request,
                    backend = backend,
                    rtcTranslateTask = descriptor,
                    dingerSession = dingerSession,
                    taskGateway = taskGateway,
                    languageGateway = injectedLanguageGateway
                        ?: RpcDingerRealtimeLanguageGateway(),
                )
            }
        } catch (t: Throwable) {
            DingerTraceUtils.i(
                TAG,
                "[4G][createFor4GBoundDevice] open4GBoundSession exception msg=${t.message}",
            )
            callback.onException(
                QNError(ERROR_SESSION_CREATE_FAILED, t.message.orEmpty()),
            )
            return
        }
        // A null result from sessionManager is treated as busy, as in createSession.
        if (session == null) {
            callback.onException(
                QNError(ERROR_SESSION_BUSY, "another realtime minutes session is active"),
            )
            return
        }
        // The state is checked again under the lock, because time has passed since the
        // unsynchronized checks during the async task creation. If release ran in the meantime,
        // the new session is cancelled. If another session took the slot, busy is reported and the
        // slot keeps its current session.
        synchronized(this) {
            if (closed) {
                session.cancel()
                callback.onException(
                    QNError(ERROR_SERVICE_CLOSED, "Dinger realtime minutes service is closed"),
                )
                return
            }
            if (currentSession != null) {
                callback.onException(
                    QNError(ERROR_SESSION_BUSY, "another realtime minutes session is active"),
                )
                return
            }
            currentSession = session
        }
        // The listener is attached after the slot is set. The session goes to the caller through
        // onSuccess, and this path makes no launch call.
        session.addStateListener(createHoldingListener(session))
        callback.onSuccess(session)
    }

    /**
     * This reads the volatile slot without locking, so it can change right after it is returned.
     */
    override val session: RealtimeMinutesSession?
        get() = currentSession

    /**
     * This is the entry point for protocol-connected devices. It is independent of
     * createFor4GBoundDevice and shares the same slot and busy rules.
     */
    override fun create(
        dingerSession: DingerSession,
        request: RealtimeMinutesRequest,
        callback: QNCallback<RealtimeMinutesSession>,
    ) {
        return createA1Minutes(
            dingerSession = dingerSession,
            request = request,
            callback = callback,
        )
    }

    /**
     * A repeat of the same instance is ignored. A change away from null only records the new
     * session. Only when a previous session existed and the running minutes session is a
     * DingerRealtimeMinutesSession is the serial number compared. Other session types return
     * early.
     */
    override fun onActiveSessionChanged(session: DingerSession?) {
        val previous = activeDingerSession
        if (previous === session) return
        activeDingerSession = session
        if (previous == null) return
        val active = currentSession as? DingerRealtimeMinutesSession ?: return
        // Tell the running session that the device it was bound to is no longer the active one.
        if (DingerIds.matchesSn(previous.sn, active.dingerSession.sn)) {
            // The running session is told about the previous device only when that device's sn
            // matches the one the session was created for.
            active.onDeviceDisconnected(previous)
        }
    }

    /**
     * When the device being unbound matches the running session's sn, that session is ended with
     * finish rather than cancel. Other session types are left alone.
     */
    override fun onDeviceUnbinding(sn: String) {
        val active = currentSession as? DingerRealtimeMinutesSession ?: return
        if (DingerIds.matchesSn(sn, active.dingerSession.sn)) {
            active.finish()
        }
    }

    /**
     * Repeat calls return at once. The slot is not cleared here: cancel is asked of the session,
     * and the holding listener clears currentSession if the session reaches ENDED.
     */
    @Synchronized
    fun release() {
        if (closed) return
        closed = true
        dinger.removeSessionListener(this)
        dinger.removeUnbindListener(this)
        currentSession?.cancel()
    }
}
