/*
 * Drives the screen for a live transcription session. It finds or creates a session, attaches to
 * it as a listener, and turns its callbacks into LiveData for the UI. Creation goes through the
 * device realtime service. It prefers a matching 4G bound device that is online, and otherwise
 * uses a protocol-connected Bluetooth session; results come back through dispatchCreationResult.
 * Attaching (updateAttachedSession) registers every listener, replays the session's transcript
 * snapshot and resets the in-flight markers, and detaching undoes this. Listener callbacks may
 * arrive on any thread, so each one posts to the main handler and acts only if its session is
 * still attached.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.paas.record.RealtimeTranscript
import com.obtaren.qwnote.paas.record.RealtimeTranslationMode
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.dinger.BoundDevice
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerConnectTrigger
import com.obtaren.qwnote.dinger.DingerIds
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.location.DingerRealtimeLocationListener
import com.obtaren.qwnote.dinger.location.DingerRealtimeLocationStatus
import com.obtaren.qwnote.dinger.realtime.DingerRealtimeMinutesService
import com.obtaren.qwnote.dinger.realtime.DingerRealtimeMinutesSession
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.paas.QNPaaS
import com.obtaren.qwnote.paas.record.RealtimeMinutesIncognitoListener
import com.obtaren.qwnote.paas.record.RealtimeMinutesMark
import com.obtaren.qwnote.paas.record.RealtimeMinutesMarkCallback
import com.obtaren.qwnote.paas.record.RealtimeMinutesNoteListener
import com.obtaren.qwnote.paas.record.RealtimeMinutesRequest
import com.obtaren.qwnote.paas.record.RealtimeMinutesService
import com.obtaren.qwnote.paas.record.RealtimeMinutesServiceListener
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession
import com.obtaren.qwnote.paas.record.RealtimeMinutesSettingCallback
import com.obtaren.qwnote.paas.record.RealtimeMinutesState
import com.obtaren.qwnote.paas.record.RealtimeMinutesStateListener
import com.obtaren.qwnote.paas.record.RealtimeMinutesTitleListener
import com.obtaren.qwnote.paas.record.RealtimeMinutesTranscriptListener
import com.obtaren.qwnote.paas.record.RealtimeMinutesVoiceBroadcastListener
import com.obtaren.qwnote.paas.record.RealtimeTranslationConfig
import com.obtaren.qwnote.saas.QNSwitchConfigs
import com.obtaren.qwnote.saas.home.MinutesHomeOngoingDismiss
import com.obtaren.qwnote.saas.QNSaaS

/**
 * Sorts by startMs and then by sequence. The sort is stable, so rows equal in both keep their
 * input order. Example: rows with (startMs, sequence) of (2000, 1), (1000, 5) and (1000, 2) come
 * out as (1000, 2), (1000, 5), (2000, 1).
 */
fun orderRealtimeTranscriptsForDisplay(
    transcripts: Collection<RealtimeTranscript>,
): List<RealtimeTranscript> = transcripts.sortedWith(
    compareBy<RealtimeTranscript> { it.startMs }.thenBy { it.sequence },
)

/**
 * Only these two exact audio status strings count as recording. Any other value gives false,
 * including the empty string that publishCreationFailure passes when the status is unknown.
 */
fun isRealtimeDeviceRecordingActive(deviceState: String): Boolean =
    deviceState == "recording" || deviceState == "rec_streaming"

/**
 * Gives a target only for a change between two different enabled modes. Example: REALTIME to
 * BIDIRECTIONAL returns BIDIRECTIONAL. OFF to REALTIME, REALTIME to OFF and REALTIME to REALTIME
 * all return null.
 */
fun translationModeSwitchTarget(
    currentMode: RealtimeTranslationMode,
    desiredMode: RealtimeTranslationMode,
): RealtimeTranslationMode? = desiredMode.takeIf {
    currentMode != desiredMode &&
        currentMode != RealtimeTranslationMode.OFF &&
        desiredMode != RealtimeTranslationMode.OFF
}

/**
 * Bidirectional mode can only be shown in SPLIT view, so any other view mode is replaced in that
 * mode. For every other mode the settings come back as the same instance. Callers compare the
 * result with == to see whether anything changed.
 */
fun constrainTranslationViewSettings(
    settings: MinutesRealtimeTranslationViewSettings,
    mode: RealtimeTranslationMode,
): MinutesRealtimeTranslationViewSettings {
    return if (mode == RealtimeTranslationMode.BIDIRECTIONAL &&
        settings.viewMode != MinutesRealtimeTranslationViewMode.SPLIT
    ) {
        settings.copy(viewMode = MinutesRealtimeTranslationViewMode.SPLIT)
    } else {
        settings
    }
}

/**
 * True for a successful edit that stays in the same enabled mode, such as a language change.
 * Example: a REALTIME config with enableRequested false and no modeSwitchTarget gives true. A
 * first enable (enableRequested) gives false, and so does a REALTIME to BIDIRECTIONAL switch
 * (modeSwitchTarget set).
 */
fun MinutesRealtimeTranslationResult.isLanguageSwitchSuccess(): Boolean =
    config?.mode != null &&
        config.mode != RealtimeTranslationMode.OFF &&
        !enableRequested &&
        modeSwitchTarget == null

/**
 * Every collaborator is passed in as a function or object with a default, so each one can be
 * replaced. When creationResultDispatcher is null, creation results are posted to the main
 * handler.
 */
internal class MinutesRealtimeViewModel(
    private val realtimeMinutesProvider: () -> RealtimeMinutesService? = RealtimeMinutesServiceProvider,
    private val dingerProvider: () -> Dinger? = DingerProvider,
    private val dingerRealtimeMinutesProvider: () -> DingerRealtimeMinutesService? =
        DingerRealtimeMinutesServiceProvider,
    private val creationResultDispatcher: ((() -> Unit) -> Unit)? = null,
    private val translationLanguagePreferenceProvider: () -> MinutesRealtimeTranslationLanguagePreferences =
        TranslationLanguagePreferencesProvider,
    val translationLanguagePreferenceSaver: (String, String) -> Unit = TranslationLanguageSaver,
    private val translationViewModePreferenceProvider: () -> MinutesRealtimeTranslationViewMode =
        TranslationViewModeProvider,
    private val translationViewModePreferenceSaver: (MinutesRealtimeTranslationViewMode) -> Unit =
        TranslationViewModeSaver,
    private val bluetoothHeadsetChecker: MinutesRealtimeBluetoothHeadsetChecker =
        AndroidMinutesRealtimeBluetoothHeadsetChecker(QNPaaS.context()),
    private val voiceBroadcastHeadsetWarningSuppressedProvider: () -> Boolean = VoiceBroadcastWarningSuppressedProvider,
    private val voiceBroadcastHeadsetWarningSuppressor: () -> Unit = VoiceBroadcastWarningSuppressor,
    private val notesWhilePausedEnabledProvider: () -> Boolean =
        EnableNotesWhilePausedReader(QNSwitchConfigs.INSTANCE)
) : ViewModel(),
    RealtimeMinutesStateListener,
    RealtimeMinutesTranscriptListener,
    RealtimeMinutesTitleListener,
    RealtimeMinutesIncognitoListener,
    RealtimeMinutesVoiceBroadcastListener,
    RealtimeMinutesNoteListener,
    RealtimeMinutesServiceListener {
    // Internal so that UpdateTranslationCallback can republish the session after a translation
    // change.
    internal val mutableSession = MutableLiveData<RealtimeMinutesSession?>(null)
    private val mutableCreationState = MutableLiveData(MinutesRealtimeCreationState())
    private val mutableTranscripts = MutableLiveData<List<RealtimeTranscript>>(emptyList())
    private val mutableBidirectionalTranscripts =
        MutableLiveData<List<RealtimeTranscript>>(emptyList())
    private val mutableIncognitoResult = MutableLiveData<MinutesRealtimeIncognitoResult?>(null)
    private val mutableIncognitoBarDismissed = MutableLiveData(false)
    private val mutableTranslationToggleResult =
        MutableLiveData<MinutesRealtimeTranslationResult?>(null)
    private val mutableTranslationEditorResult =
        MutableLiveData<MinutesRealtimeTranslationResult?>(null)
    private val mutableTranslationViewModeAdjustment =
        MutableLiveData<MinutesRealtimeTranslationViewModeAdjustment?>(null)
    private val mutableVoiceBroadcastError =
        MutableLiveData<MinutesRealtimeVoiceBroadcastError?>(null)
    private val mutableTranslationViewSettings = MutableLiveData(
        MinutesRealtimeTranslationViewSettings(translationViewModePreferenceProvider())
    )
    internal val mutableTranslationSplitSwapped = MutableLiveData(false)
    private val mutableMarkResult = MutableLiveData<MinutesRealtimeMarkResult?>(null)
    private val mutableNoteUpdate = MutableLiveData<RealtimeMinutesMark?>(null)
    private val mutableNotes = MutableLiveData<List<RealtimeMinutesMark>>(emptyList())
    private val mutableLocationStatus =
        MutableLiveData(DingerRealtimeLocationStatus.HIDDEN)
    private val mutableTermination =
        MutableLiveData<MinutesRealtimeTermination?>(null)
    // Rows for speech recognition and one-way translation. The key is the row's startMs when it is
    // positive, and its sequence otherwise, so a translation lands on the same row as its source
    // text.
    private val asrAndOneWayTranscriptsBySequence = LinkedHashMap<Long, RealtimeTranscript>()
    // Bidirectional translation rows, keyed by the string from bidirectionalTranslationKey. They
    // are kept apart from the rows above and published as their own list.
    private val bidirectionalTranscriptsByIdentity = LinkedHashMap<String, RealtimeTranscript>()
    private var observedService: RealtimeMinutesService? = null
    // Volatile because onStateChanged reads it on the listener's thread before posting to the main
    // thread.
    @Volatile
    private var observedSession: RealtimeMinutesSession? = null
    // The session whose listeners are registered. Nearly every main-thread callback compares
    // against it by identity (===) to drop results that belong to a session already replaced.
    internal var attachedSession: RealtimeMinutesSession? = null
    private var sessionObservationActive = false
    // The session whose transcripts the maps currently hold. bindSession clears the maps only when
    // this identity changes.
    private var boundSession: RealtimeMinutesSession? = null
    // Set while a finish request is pending. finishSession uses it to refuse a second finish, and
    // publishTerminationIfNeeded uses it to skip a termination the user asked for.
    private var finishingSession: RealtimeMinutesSession? = null
    private var locationSession: DingerRealtimeMinutesSession? = null
    private var locationPermissionSession: DingerRealtimeMinutesSession? = null
    private var incognitoBarDismissedSession: RealtimeMinutesSession? = null
    // Each of these in-flight markers holds the session of the one pending request of its kind,
    // and is null otherwise. A result is applied only if the marker still points at the same
    // session. Attaching or detaching clears every marker, so late results are dropped.
    private var incognitoSettingSession: RealtimeMinutesSession? = null
    internal var translationSettingSession: RealtimeMinutesSession? = null
    private var voiceBroadcastSettingSession: RealtimeMinutesSession? = null
    private var markingSession: RealtimeMinutesSession? = null
    private var creatingDingerSession: DingerSession? = null
    // Guards against sending the device stop-recording command more than once per creation
    // attempt. createSession resets it.
    private var creatingRecordingStopSent = false
    private var creatingDeviceId = ""
    // Set once a creation attempt starts, and blocks further attempts. consumeTermination,
    // failCreationForEndedSession and publishTerminationIfNeeded reset it.
    private var creationAttempted = false
    // Set by finishSession while creation is pending or failed. Late creation results then stop
    // the device recording or finish the session, instead of attaching.
    private var creationStopRequested = false
    private var automaticVoiceBroadcastTranslationSession: RealtimeMinutesSession? = null
    // Together these two fields allow one automatic voice broadcast attempt for each session while
    // translation stays enabled.
    private var automaticVoiceBroadcastHandled = false

    // Volatile because device callbacks on other threads read it to drop late creation results.
    @Volatile
    private var cleared = false
    // Kept as an explicit Lazy so that onCleared can check isInitialized and avoid creating a
    // Handler just to clear it.
    private val mainHandlerDelegate = lazy(MainHandlerProvider)
    internal val mainHandler: Handler by mainHandlerDelegate

    val session: LiveData<RealtimeMinutesSession?> = mutableSession
    val creationState: LiveData<MinutesRealtimeCreationState> = mutableCreationState
    val transcripts: LiveData<List<RealtimeTranscript>> = mutableTranscripts
    val bidirectionalTranscripts: LiveData<List<RealtimeTranscript>> =
        mutableBidirectionalTranscripts
    val incognitoResult: LiveData<MinutesRealtimeIncognitoResult?> = mutableIncognitoResult
    val incognitoBarDismissed: LiveData<Boolean> = mutableIncognitoBarDismissed
    val translationToggleResult: LiveData<MinutesRealtimeTranslationResult?> =
        mutableTranslationToggleResult
    val translationEditorResult: LiveData<MinutesRealtimeTranslationResult?> =
        mutableTranslationEditorResult
    val translationViewModeAdjustment: LiveData<MinutesRealtimeTranslationViewModeAdjustment?> =
        mutableTranslationViewModeAdjustment
    val voiceBroadcastError: LiveData<MinutesRealtimeVoiceBroadcastError?> =
        mutableVoiceBroadcastError
    val translationViewSettings: LiveData<MinutesRealtimeTranslationViewSettings> =
        mutableTranslationViewSettings
    val translationSplitSwapped: LiveData<Boolean> = mutableTranslationSplitSwapped
    val markResult: LiveData<MinutesRealtimeMarkResult?> = mutableMarkResult
    val noteUpdate: LiveData<RealtimeMinutesMark?> = mutableNoteUpdate
    val notes: LiveData<List<RealtimeMinutesMark>> = mutableNotes
    val locationStatus: LiveData<DingerRealtimeLocationStatus> = mutableLocationStatus
    val termination: LiveData<MinutesRealtimeTermination?> = mutableTermination

    // Reads locationSession when the event fires, then checks on the main thread that this session
    // is still attached. A status from a session that was detached in between is dropped.
    private val locationListener = DingerRealtimeLocationListener { state ->
        val targetSession = locationSession
        mainHandler.post {
            if (targetSession != null && attachedSession === targetSession) {
                mutableLocationStatus.value = state.status
            }
        }
    }

    /**
     * Runs a creation result unless the view model was cleared without a pending stop request.
     */
    internal fun dispatchCreationResult(action: () -> Unit) {
        // The cleared check runs when the action executes, not when it is posted. A result that
        // arrives after onCleared still runs if a stop was requested, so the stop can finish the
        // session or the device recording.
        val dispatch = object : () -> Unit {
            override fun invoke() {
                if (!cleared || creationStopRequested) {
                    action()
                }
            }
        }
        creationResultDispatcher?.invoke(dispatch) ?: mainHandler.post(dispatch)
    }

    // Can be called more than once. The service listener moves only when the provider returns a
    // different instance. If there is no service, or the service has no session, the current
    // session is detached. Returns whether the service had a session.
    fun attachSession(): Boolean {
        sessionObservationActive = true
        val service = realtimeMinutesProvider()
        if (observedService !== service) {
            observedService?.removeListener(this)
            observedService = service
            service?.addListener(this)
        }
        val serviceSession = service?.session
        // Falls back to the last published session. A session that ended while the screen was away
        // can then still raise its termination event.
        publishTerminationIfNeeded(serviceSession ?: mutableSession.value)
        updateAttachedSession(serviceSession)
        return serviceSession != null
    }

    fun attachLatestSessionOrCreate(request: MinutesRealtimeCreateRequest): Boolean {
        if (attachSession()) {
            return true
        }
        return createSession(request)
    }

    fun createSession(request: MinutesRealtimeCreateRequest): Boolean {
        QNTrace.i(
            TRACE_MODULE,
            TRACE_TAG,
            "[createSession] start deviceId=${request.request.deviceId}"
        )
        // Returning to a screen that already has a session reports CREATED right away, without
        // starting a new creation.
        val existing = attachedSession
        if (existing != null) {
            mutableCreationState.value =
                MinutesRealtimeCreationState(status = MinutesRealtimeCreationStatus.CREATED)
            QNTrace.i(
                TRACE_MODULE,
                TRACE_TAG,
                "[createSession] success source=attached_session sessionId=${existing.sessionId} " +
                        "state=${existing.state}"
            )
            return true
        }
        val dingerSession =
            dingerRealtimeMinutesProvider()?.session
        if (dingerSession != null) {
            publishCreatedSession(dingerSession)
            return true
        }
        // Only one creation attempt is allowed until the reset points listed on creationAttempted.
        // A second call returns false and does not publish a new state.
        if (creationAttempted) {
            QNTrace.w(
                TRACE_MODULE,
                TRACE_TAG,
                "[createSession] failed reason=creation_already_attempted " +
                        "deviceId=${request.request.deviceId}"
            )
            return false
        }
        // Per-attempt state is reset before any asynchronous work starts, so callbacks from this
        // attempt see a clean stop flag.
        creationAttempted = true
        creatingDingerSession = null
        creatingDeviceId = request.request.deviceId
        creationStopRequested = false
        creatingRecordingStopSent = false
        mutableCreationState.value =
            MinutesRealtimeCreationState(status = MinutesRealtimeCreationStatus.CREATING)

        // 有 4G 设备则走 4G 建转写任务，否则走蓝牙路径
        val dingerService =
            dingerRealtimeMinutesProvider() ?:
            run {
            // creationStopRequested was just reset, so this failure is always published as FAILED.
            publishCreationFailure(ERROR_DINGER_SERVICE_UNAVAILABLE, "")
            return false
        }
        val dinger = dingerProvider()
        val candidateDevice = resolveCandidate4GDevice(dinger, request.request.deviceId)
        if (dinger == null || candidateDevice == null) {
            return tryCreateBluetoothSession(dinger, dingerService, request)
        }
        val onlineStatus = candidateDevice.onlineStatus
        // The cached device is missing or not online, so the bound device list is queried again.
        // The success handler then re-reads getBoundDevicesSync, not the list it receives, and
        // uses 4G only if the device is now online. Every other outcome falls back to Bluetooth.
        if (onlineStatus == null || onlineStatus != ONLINE_STATUS_ONLINE) {
            dinger.queryBoundDeviceList(object : Callback<List<BoundDevice>> {
                override fun onSuccess(devices: List<BoundDevice>) {
                    // Results that arrive after the view model is cleared are dropped, unless a
                    // stop was requested and still needs this path to finish.
                    if (cleared && !creationStopRequested) {
                        return
                    }
                    val device4G =
                        resolveCandidate4GDevice(dinger, request.request.deviceId)
                    if (device4G == null ||
                        device4G.onlineStatus == null ||
                        device4G.onlineStatus != ONLINE_STATUS_ONLINE
                    ) {
                        tryCreateBluetoothSession(dinger, dingerService, request)
                        return
                    }
                    start4GBoundSessionCreation(dinger, dingerService, device4G, request)
                }

                override fun onException(statusCode: String, errorMsg: String) {
                    if (cleared && !creationStopRequested) {
                        return
                    }
                    tryCreateBluetoothSession(dinger, dingerService, request)
                }
            })
            // Returns true because the outcome arrives later through creationState.
            return true
        }
        start4GBoundSessionCreation(dinger, dingerService, candidateDevice, request)
        return true

    }

    // Returns null when there is no device service or the device id is empty. Otherwise it returns
    // the first bound 4G device that DingerIds.matches to the requested id.
    private fun resolveCandidate4GDevice(dinger: Dinger?, deviceId: String): BoundDevice? {
        if (dinger == null || deviceId.isEmpty()) return null
        return dinger.getBoundDevicesSync()
            ?.firstOrNull { device ->
                device.type.is4G() && DingerIds.matches(deviceId, device.devId)
            }
    }

    private fun start4GBoundSessionCreation(
        dinger: Dinger,
        dingerService: DingerRealtimeMinutesService,
        device4G: BoundDevice,
        request: MinutesRealtimeCreateRequest
    ){
        // An existing protocol-connected session for this device is reused, so the device is not
        // connected a second time.
        val connectedSession = dinger.activeSessions()
            .firstOrNull { session ->
                session.protocolConnected && DingerIds.matches(device4G.devId, session.deviceId)
            }
        if (connectedSession != null) {
            creatingDingerSession = connectedSession
            start4GRealtimeMinutes(dingerService, connectedSession, request)
            return
        }
        dinger.connect(
            device4G.sn,
            device4G.devId,
            null,
            DingerConnectTrigger.MANUAL,
            object : Callback<DingerSession> {
                override fun onSuccess(session: DingerSession) {
                    if (cleared && !creationStopRequested) {
                        return
                    }
                    creatingDingerSession = session
                    start4GRealtimeMinutes(dingerService, session, request)
                }

                override fun onException(statusCode: String, errorMsg: String) {
                    dispatchCreationResult(Start4GBoundSessionFailure(this@MinutesRealtimeViewModel, statusCode, errorMsg))
                }
            }
        )
    }

    // 先下发 start 指令，成功后再为 4G 设备创建实时转写
    private fun start4GRealtimeMinutes(
        dingerService: DingerRealtimeMinutesService,
        session: DingerSession,
        request: MinutesRealtimeCreateRequest
    ) {
        // Recorded before the stop check, so stopCreatingDeviceRecording can find this session.
        creatingDingerSession = session
        // The stop check runs once before sending start and again after it succeeds. A finish that
        // arrives during either step still stops the device recording instead of creating the
        // realtime task.
        if (creationStopRequested) {
            stopCreatingDeviceRecording()
            return
        }
        val effectiveRequest = request.request
        session.recordOperation("start", object : Callback<Unit> {

            override fun onSuccess(result: Unit) {
                if (creationStopRequested) {
                    stopCreatingDeviceRecording()
                    return
                }
                dingerService.createFor4GBoundDevice(
                    session,
                    effectiveRequest,
                    Start4GRealtimeMinutesCallback(this@MinutesRealtimeViewModel)
                )
            }

            override fun onException(errorCode: String, errorMessage: String) {
                dispatchCreationResult(Start4GRealtimeMinutesFailure(this@MinutesRealtimeViewModel, errorCode, errorMessage))
            }

        })
    }

    internal fun publishCreationFailure(errorCode: String, errorMessage: String) {
        publishCreationFailure(QNError(errorCode, errorMessage))
    }

    // Matches the device id with plain equality, not DingerIds.matches. Returns false only when no
    // connected session exists; that case has already published a failure. Otherwise the result
    // comes later through dispatchCreationResult.
    private fun tryCreateBluetoothSession(
        dinger: Dinger?,
        dingerService: DingerRealtimeMinutesService,
        request: MinutesRealtimeCreateRequest
    ): Boolean {
        val dingerSession = dinger?.activeSessions()
            ?.firstOrNull { it.protocolConnected && it.deviceId == request.request.deviceId }
        if (dingerSession == null) {
            publishCreationFailure(ERROR_DINGER_SESSION_UNAVAILABLE, "")
            return false
        }
        creatingDingerSession = dingerSession
        if (creationStopRequested) {
            stopCreatingDeviceRecording()
            return true
        }
        dingerService.create(
            dingerSession,
            request.request.copy(deviceId = dingerSession.deviceId),
            object : QNCallback<RealtimeMinutesSession> {
                override fun onSuccess(session: RealtimeMinutesSession) {
                    dispatchCreationResult(BluetoothSessionCreated(this@MinutesRealtimeViewModel, session))
                }

                override fun onException(error: QNError) {
                    dispatchCreationResult(BluetoothSessionCreationFailure(this@MinutesRealtimeViewModel, error))
                }
            }
        )
        return true

    }

    internal fun publishCreatedSession(session: RealtimeMinutesSession) {
        // The user already asked to finish, so a session created late is finished right away and
        // never attached.
        if (creationStopRequested) {
            session.finish()
            return
        }
        // A session that is already ENDED turns into a creation failure, and the method stops
        // there.
        if(failCreationForEndedSession(session)) return
        // The session is attached only while the screen observes. Otherwise a later attachSession
        // picks it up from the service.
        if(sessionObservationActive)
            updateAttachedSession(session)
        QNTrace.i(
            TRACE_MODULE,
            TRACE_TAG,
            "[createSession] success sessionId=${session.sessionId} state=${session.state} " +
                    "taskId=${session.taskId}"
        )
        mutableCreationState.value = MinutesRealtimeCreationState(
            status = if (session.state == RealtimeMinutesState.RUNNING) {
                MinutesRealtimeCreationStatus.CREATED
            } else {
                MinutesRealtimeCreationStatus.CREATING
            }
        )
        if (session.state == RealtimeMinutesState.RUNNING) {
            creatingDingerSession = null
        }
    }

    internal fun publishCreationFailure(error: QNError) {
        // Failures after a stop request are ignored, so the UI does not show an error for a
        // creation the user cancelled.
        if (creationStopRequested) {
            return
        }
        // Tells the UI whether the device kept recording although the realtime task failed.
        // Example: an audioStatus of "rec_streaming" gives deviceRecordingActive = true. With no
        // device session the status is "", which gives false and is logged as <unknown>.
        val audioStatus = resolveCreatingDingerSession()
            ?.deviceStatus()
            ?.recordingStatus
            ?.audioStatus
            .orEmpty()
        val devicePartiallyRecording = isRealtimeDeviceRecordingActive(audioStatus)
        QNTrace.e(
            TRACE_MODULE,
            TRACE_TAG,
            "[createSession] failed code=${error.code} " +
                    "message=${error.reason.ifBlank { "<empty>" }} " +
                    "deviceAudioStatus=${audioStatus.ifBlank { "<unknown>" }}"
        )
        mutableCreationState.value = MinutesRealtimeCreationState(
            status = MinutesRealtimeCreationStatus.FAILED,
            error = error,
            deviceRecordingActive = devicePartiallyRecording
        )
    }

    // Both lists are sorted again from the maps on every change. Observers always get a complete
    // ordered list, not a delta.
    private fun publishTranscripts() {
        mutableTranscripts.value = orderRealtimeTranscriptsForDisplay(
            asrAndOneWayTranscriptsBySequence.values
        )
        mutableBidirectionalTranscripts.value = orderRealtimeTranscriptsForDisplay(
            bidirectionalTranscriptsByIdentity.values
        )
    }

    override fun onCurrentSessionChanged(session: RealtimeMinutesSession?) {
        // The check runs after the post. If the service has switched sessions again in the
        // meantime, this older notification is skipped.
        mainHandler.post {
            if (observedService?.session === session) {
                updateAttachedSession(session)
            }
        }
    }

    // Attaches before calling start, so the listeners are in place for the state changes that
    // start triggers. Returns false when there is no service or createSession returns null.
    fun startLocalSession(request: RealtimeMinutesRequest): Boolean {
        val service = realtimeMinutesProvider() ?: return false
        service.session?.let { existing ->
            updateAttachedSession(existing)
            return true
        }
        val session = service.createSession(request) ?: return false
        updateAttachedSession(session)
        session.start()
        return true
    }

    fun consumeTermination(sessionId: String) {
        // Only the termination with this session id is cleared. Clearing it also allows a new
        // creation attempt.
        if (mutableTermination.value?.sessionId == sessionId) {
            creationAttempted = false
            mutableTermination.value = null
        }
    }

    // Listeners are removed from both the service and the attached session. Transcripts stay bound
    // until the next attach or end.
    fun detachSession() {
        sessionObservationActive = false
        observedService?.removeListener(this)
        observedService = null
        detachAttachedSession()

        observedSession = null
    }

    fun beginLocationPermissionRequest(): Boolean {
        val session = locationSession ?: return false
        val started = session.beginLocationPermissionRequest()
        if (started) {
            // Remembered separately because detaching clears locationSession. The permission
            // result can then still reach the session that asked for it.
            locationPermissionSession = session
        }
        return started
    }

    fun onLocationPermissionResult(granted: Boolean) {
        val session = locationPermissionSession ?: locationSession ?: return
        locationPermissionSession = null
        session.onLocationPermissionResult(granted)
    }

    fun consumeIncognitoResult() {
        mutableIncognitoResult.value = null
    }

    // confirmed becomes the flag for keeping the transcript in incognito mode. Returns false when
    // nothing is attached, or when setIncognitoSettings rejects the request (not supported,
    // already pending or no change).
    fun enableIncognitoMode(
        confirmed: Boolean,
        callback: (Boolean) -> Unit
    ): Boolean {
        val targetSession = attachedSession ?: return false
        return setIncognitoSettings(
            session = targetSession,
            incognitoMode = true,
            incognitoTranscriptRetained = confirmed,
            dismiss = null,
            publishResult = true,
            callback = callback
        )
    }

    fun disableIncognitoMode(callback: (Boolean) -> Unit): Boolean {
        val targetSession = attachedSession ?: return false
        return setIncognitoSettings(
            session = targetSession,
            incognitoMode = false,
            incognitoTranscriptRetained = true,
            dismiss = null,
            publishResult = true,
            callback = callback
        )
    }

    fun dismissIncognitoBar(): Boolean {
        val targetSession = attachedSession ?: return false
        if (!targetSession.incognitoMode) return false
        // The dismissal applies to this session only. updateAttachedSession resets it when another
        // session attaches, and onIncognitoModeChanged resets it when incognito is turned off.
        incognitoBarDismissedSession = targetSession
        mutableIncognitoBarDismissed.value = true
        return true
    }

    fun updateTranslation(config: RealtimeTranslationConfig): Boolean {
        val targetSession = attachedSession ?: return false
        // Only one translation update can be in flight. UpdateTranslationCallback clears the
        // marker on the main thread.
        if (translationSettingSession != null) {
            return false
        }
        val currentTranslationEnabled =
            targetSession.translationConfig.mode != RealtimeTranslationMode.OFF
        val targetTranslationEnabled = config.mode != RealtimeTranslationMode.OFF
        // Passed on as isToggle. Turning translation on or off goes to the toggle result. Changing
        // between two enabled modes goes to the editor result. Example: OFF to REALTIME gives
        // toggle (an enable request). REALTIME to BIDIRECTIONAL gives editor.
        val clearTranscriptHistory =
            !currentTranslationEnabled || !targetTranslationEnabled
        // True only for a change from OFF to an enabled mode.
        val enableRequested =
            !currentTranslationEnabled && targetTranslationEnabled
        val targetMode = translationModeSwitchTarget(
            currentMode = targetSession.translationConfig.mode,
            desiredMode = config.mode
        )
        translationSettingSession = targetSession
        targetSession.updateTranslation(
            config,
            UpdateTranslationCallback(targetSession, this, clearTranscriptHistory, enableRequested, targetMode)
        )
        return true
    }

    fun consumeTranslationToggleResult() {
        mutableTranslationToggleResult.value = null
    }

    fun consumeTranslationEditorResult() {
        mutableTranslationEditorResult.value = null
    }

    fun consumeTranslationViewModeAdjustment() {
        mutableTranslationViewModeAdjustment.value = null
    }

    fun consumeVoiceBroadcastError() {
        mutableVoiceBroadcastError.value = null
    }

    fun preferredTranslationLanguages(): MinutesRealtimeTranslationLanguagePreferences {
        return translationLanguagePreferenceProvider()
    }

    fun currentTranslationViewSettings(): MinutesRealtimeTranslationViewSettings {
        return mutableTranslationViewSettings.value ?: MinutesRealtimeTranslationViewSettings()
    }

    fun currentTranslationSplitSwapped(): Boolean {
        return mutableTranslationSplitSwapped.value == true
    }

    // With no attached session the mode counts as OFF, so the settings are saved unchanged. The
    // saved preference is the constrained view mode, not the one requested.
    fun updateTranslationViewSettings(settings: MinutesRealtimeTranslationViewSettings) {
        val currentTranslationMode = attachedSession?.translationConfig?.mode
            ?: RealtimeTranslationMode.OFF
        val sanitizedSettings = constrainTranslationViewSettings(
            settings = settings,
            mode = currentTranslationMode
        )
        translationViewModePreferenceSaver(sanitizedSettings.viewMode)
        mutableTranslationViewSettings.value = sanitizedSettings
    }

    // Changes only the in-memory settings and does not save the preference. Returns true only when
    // the constraint changed something; the UI gets the adjustment event only if it asks for it.
    // Example: SINGLE-style settings in BIDIRECTIONAL mode become SPLIT and return true.
    fun constrainTranslationViewMode(
        mode: RealtimeTranslationMode,
        notifyUnsupportedBidirectionalSplit: Boolean
    ): Boolean {
        val previousSettings = currentTranslationViewSettings()
        val sanitizedSettings = constrainTranslationViewSettings(
            settings = previousSettings,
            mode = mode
        )
        if (sanitizedSettings == previousSettings) {
            return false
        }
        mutableTranslationViewSettings.value = sanitizedSettings
        if (notifyUnsupportedBidirectionalSplit) {
            mutableTranslationViewModeAdjustment.value =
                MinutesRealtimeTranslationViewModeAdjustment.BIDIRECTIONAL_REQUIRES_SPLIT
        }
        return true
    }

    fun toggleTranslationSplitSwapped() {
        mutableTranslationSplitSwapped.value = !currentTranslationSplitSwapped()
    }

    fun restoreTranslationSplitSwapped(swapped: Boolean) {
        // Skips the write when the value is the same, so observers get no extra emission.
        if (mutableTranslationSplitSwapped.value != swapped) {
            mutableTranslationSplitSwapped.value = swapped
        }
    }

    fun confirmVoiceBroadcastWithoutHeadset(dontRemindAgain: Boolean): Boolean {
        // The suppression is saved before the checks, so "don't remind again" holds even if the
        // broadcast cannot start now.
        if (dontRemindAgain) {
            voiceBroadcastHeadsetWarningSuppressor()
        }
        val targetSession = attachedSession ?: return false
        if (
            !targetSession.supportsVoiceBroadcast ||
            targetSession.state != RealtimeMinutesState.RUNNING ||
            targetSession.isPaused ||
            targetSession.translationConfig.mode == RealtimeTranslationMode.OFF ||
            voiceBroadcastSettingSession != null
        ) {
            return false
        }
        // Already enabled counts as success, and no request is sent.
        if (targetSession.voiceBroadcastEnabled) {
            return true
        }
        return setVoiceBroadcastEnabled(targetSession, enabled = true)
    }

    fun toggleVoiceBroadcast(): MinutesRealtimeVoiceBroadcastToggleResult {
        val targetSession = attachedSession
            ?: return MinutesRealtimeVoiceBroadcastToggleResult.UNAVAILABLE
        // Voice broadcast needs a supporting, running, unpaused session with translation enabled,
        // and no voice broadcast request already pending.
        if (
            !targetSession.supportsVoiceBroadcast ||
            targetSession.state != RealtimeMinutesState.RUNNING ||
            targetSession.isPaused ||
            targetSession.translationConfig.mode == RealtimeTranslationMode.OFF ||
            voiceBroadcastSettingSession != null
        ) {
            return MinutesRealtimeVoiceBroadcastToggleResult.UNAVAILABLE
        }
        val currentEnabled = targetSession.voiceBroadcastEnabled
        val requestedEnabled = !currentEnabled
        // The headset warning applies only to enabling. Disabling never asks, and the warning is
        // skipped while any headset is connected or the warning is suppressed.
        if (
            requestedEnabled &&
            !bluetoothHeadsetChecker.isAnyHeadsetConnected() &&
            !voiceBroadcastHeadsetWarningSuppressedProvider()
        ) {
            return MinutesRealtimeVoiceBroadcastToggleResult.HEADSET_WARNING_REQUIRED
        }
        return if (
            setVoiceBroadcastEnabled(
                session = targetSession,
                enabled = requestedEnabled
            )
        ) {
            MinutesRealtimeVoiceBroadcastToggleResult.REQUESTED
        } else {
            MinutesRealtimeVoiceBroadcastToggleResult.UNAVAILABLE
        }
    }

    // Turns on voice broadcast once for each session while translation is enabled, and only if the
    // view settings ask for automatic speech on a headset. Translation turning OFF resets the
    // state, so enabling it again allows another attempt.
    internal fun synchronizeAutomaticVoiceBroadcast(session: RealtimeMinutesSession) {
        if (session.translationConfig.mode == RealtimeTranslationMode.OFF) {
            automaticVoiceBroadcastTranslationSession = null
            automaticVoiceBroadcastHandled = false
            return
        }
        if (automaticVoiceBroadcastTranslationSession !== session) {
            automaticVoiceBroadcastTranslationSession = session
            automaticVoiceBroadcastHandled = false
        }
        if (
            automaticVoiceBroadcastHandled ||
            session.state != RealtimeMinutesState.RUNNING
        ) {
            return
        }
        // Marked as handled before the conditions are checked. A session that fails them, for
        // example with no headset connected, is not retried until translation is turned off and on
        // again, or another session attaches.
        automaticVoiceBroadcastHandled = true
        if (!(mutableTranslationViewSettings.value ?: MinutesRealtimeTranslationViewSettings())
                .autoSpeechOnHeadset ||
            session.isPaused ||
            !session.supportsVoiceBroadcast ||
            session.voiceBroadcastEnabled ||
            voiceBroadcastSettingSession != null ||
            !bluetoothHeadsetChecker.isConnected()
        ) {
            return
        }
        setVoiceBroadcastEnabled(session, enabled = true)
    }

    // Pause and resume act only on a RUNNING session. Returns the action taken, or null when
    // nothing was done.
    fun togglePause(): MinutesRealtimeControlAction? {
        val targetSession = attachedSession ?: return null
        if (targetSession.state != RealtimeMinutesState.RUNNING) {
            return null
        }
        if (targetSession.isPaused) {
            targetSession.resume()
            return MinutesRealtimeControlAction.RESUME
        }
        targetSession.pause()
        return MinutesRealtimeControlAction.PAUSE
    }

    fun addMark(): Boolean {
        return addNote(MinutesRealtimeNoteAction.MARK, MarkAdder)
    }

    fun addTextNote(content: String): Boolean {
        return addNote(MinutesRealtimeNoteAction.TEXT, TextNoteAdder(content))
    }

    fun addImageNote(imagePath: String): Boolean {
        return addNote(MinutesRealtimeNoteAction.IMAGE, ImageNoteAdder(imagePath))
    }

    fun refreshNotes() {
        val targetSession = attachedSession ?: return

        // Exposes no result here; notes reach the UI through onNoteListChanged or other note
        // updates.
        targetSession.refreshNotes(RefreshNotesCallback())
    }

    fun updateTextNote(
        noteId: String,
        content: String,
        callback: (Boolean, String) -> Unit
    ): Boolean {
        val targetSession = attachedSession ?: return false
        targetSession.updateTextNote(
            noteId,
            content,
            object : RealtimeMinutesSettingCallback {
                override fun onSuccess() {
                    mainHandler.post {
                        if (attachedSession === targetSession) {
                            mutableNotes.value = targetSession.notes
                            callback(true, "")
                        }
                    }
                }

                override fun onFailure(error: QNError) {
                    mainHandler.post {
                        if (attachedSession === targetSession) {
                            callback(
                                false,
                                (error.userTips ?: error.reason).ifBlank { error.code }
                            )
                        }
                    }
                }
            }
        )
        return true
    }

    fun deleteNote(noteId: String, callback: (Boolean, String) -> Unit): Boolean {
        val targetSession = attachedSession ?: return false
        targetSession.deleteNote(
            noteId,
            object : RealtimeMinutesSettingCallback {
                override fun onSuccess() {
                    mainHandler.post {
                        if (attachedSession === targetSession) {
                            mutableNotes.value = targetSession.notes
                            callback(true, "")
                        }
                    }
                }

                override fun onFailure(error: QNError) {
                    mainHandler.post {
                        if (attachedSession === targetSession) {
                            // Notes are republished even on failure, so the list matches the
                            // session after a partial delete.
                            mutableNotes.value = targetSession.notes
                            callback(
                                false,
                                (error.userTips ?: error.reason).ifBlank { error.code }
                            )
                        }
                    }
                }
            }
        )
        return true
    }

    fun consumeMarkResult() {
        mutableMarkResult.value = null
    }

    fun currentSessionId(): String = attachedSession?.sessionId.orEmpty()

    fun isIncognitoSetting(): Boolean = incognitoSettingSession != null

    fun isRecordingActive(): Boolean {
        val targetSession = attachedSession ?: return false
        return targetSession.state == RealtimeMinutesState.RUNNING &&
                !targetSession.isPaused
    }

    fun finishSession(): Boolean {
        val creationStatus = mutableCreationState.value?.status
        // Falls back to the device service's session. A session created while the screen was not
        // observing can then still be finished.
        val targetSession = attachedSession ?: dingerRealtimeMinutesProvider()?.session
        if (targetSession != null && targetSession.state != RealtimeMinutesState.ENDED) {
            // A second finish request for the same session is refused while the first one is
            // pending.
            if (finishingSession === targetSession) {
                DingerTraceUtils.i(
                    TAG,
                    "[finishSession] skip finish " +
                            "state=${targetSession.state} " +
                            "alreadyFinishing=${finishingSession === targetSession}"
                )
                return false
            }
            // Finishing during creation also marks the creation as stopped. Creation results still
            // to come then finish the session or stop the device, instead of attaching or showing
            // an error.
            if (
                creationStatus == MinutesRealtimeCreationStatus.CREATING ||
                creationStatus == MinutesRealtimeCreationStatus.FAILED
            ) {
                creationStopRequested = true
            }
            finishingSession = targetSession
            MinutesHomeOngoingDismiss.INSTANCE.dismiss(targetSession.request.deviceId)
            DingerTraceUtils.i(
                TAG,
                "[finishSession] request finish " +
                        "sessionId=${targetSession.sessionId} state=${targetSession.state}"
            )
            targetSession.finish()
            return true
        }

        // No live session: there is something to stop only while creation is pending or has
        // failed, and only once. The device recording that may already have started is then
        // stopped directly.
        if (
            creationStatus != MinutesRealtimeCreationStatus.CREATING &&
            creationStatus != MinutesRealtimeCreationStatus.FAILED
        ) {
            return false
        }
        if (creationStopRequested) {
            return false
        }
        creationStopRequested = true
        MinutesHomeOngoingDismiss.INSTANCE.dismiss(creatingDeviceId)
        DingerTraceUtils.i(
            TAG,
            "[finishSession] stop device recording without realtime session " +
                    "deviceId=$creatingDeviceId state=$creationStatus"
        )
        stopCreatingDeviceRecording()
        return true
    }

    override fun onStateChanged(session: RealtimeMinutesSession, state: RealtimeMinutesState) {
        // Read before posting, because by the time the post runs, attaching or ending may have
        // cleared observedSession.
        val isObservedSession = observedSession === session
        mainHandler.post {
            // An ENDED state is handled for the observed session even if it is no longer attached.
            // Other states apply only to the attached session.
            if (state == RealtimeMinutesState.ENDED) {
                if (!isObservedSession || failCreationForEndedSession(session)) {
                    return@post
                }
                publishTerminationIfNeeded(session)
            } else if (attachedSession !== session) {
                return@post
            }
            if (mutableCreationState.value?.status == MinutesRealtimeCreationStatus.CREATING) {
                when (state) {
                    RealtimeMinutesState.RUNNING -> {
                        mutableCreationState.value =
                            MinutesRealtimeCreationState(
                                status = MinutesRealtimeCreationStatus.CREATED
                            )
                    }

                    else -> Unit
                }
            }
            // The ended session is published first and then replaced with null, so observers see
            // its final state before it goes away.
            mutableSession.value = session
            if (state != RealtimeMinutesState.ENDED) {
                synchronizeAutomaticVoiceBroadcast(session)
            }
            if (state == RealtimeMinutesState.ENDED) {
                finishingSession = null
                if (observedSession === session) {
                    observedSession = null
                }
                if (attachedSession === session) {
                    detachAttachedSession()
                    bindSession(null)
                }
                mutableSession.value = null
            }
        }
    }

    override fun onPauseChanged(session: RealtimeMinutesSession, paused: Boolean) {
        mainHandler.post {
            if (attachedSession === session) {
                mutableSession.value = session
            }
        }
    }

    override fun onTranscript(session: RealtimeMinutesSession, transcript: RealtimeTranscript) {
        mainHandler.post {
            applyTranscript(session, transcript)
        }
    }

    override fun onTitleChanged(session: RealtimeMinutesSession, title: String) {
        mainHandler.post {
            if (session === attachedSession) {
                mutableSession.value = session
            }
        }
    }

    override fun onIncognitoModeChanged(session: RealtimeMinutesSession, enabled: Boolean) {
        mainHandler.post {
            if (session !== attachedSession) {
                return@post
            }
            if (!enabled && incognitoBarDismissedSession === session) {
                incognitoBarDismissedSession = null
                mutableIncognitoBarDismissed.value = false
            }
            mutableSession.value = session
        }
    }

    override fun onIncognitoTranscriptRetainedChanged(
        session: RealtimeMinutesSession,
        retained: Boolean
    ) {
        mainHandler.post {
            if (session === attachedSession) {
                mutableSession.value = session
            }
        }
    }

    override fun onVoiceBroadcastChanged(session: RealtimeMinutesSession, enabled: Boolean) {
        mainHandler.post {
            if (session === attachedSession) {
                mutableSession.value = session
            }
        }
    }

    override fun onNoteChanged(session: RealtimeMinutesSession, mark: RealtimeMinutesMark) {
        mainHandler.post {
            if (session === attachedSession) {
                mutableNoteUpdate.value = mark
                mutableNotes.value = session.notes
            }
        }
    }

    override fun onNoteListChanged(
        session: RealtimeMinutesSession,
        notes: List<RealtimeMinutesMark>
    ) {
        mainHandler.post {
            if (session === attachedSession) {
                mutableNotes.value = notes
            }
        }
    }

    override fun onCleared() {
        // Set first, so callbacks still in flight on other threads drop their results.
        cleared = true
        detachSession()
        locationPermissionSession = null
        creatingDingerSession = null
        // Removes every pending post. Main-thread callbacks queued before this point therefore
        // never run.
        if (mainHandlerDelegate.isInitialized()) {
            mainHandler.removeCallbacksAndMessages(null)
        }
        super.onCleared()
    }

    // Shared path for all note kinds. Notes need a running session; a paused one works only when
    // the notes-while-paused switch is on. Only one note request can be in flight, and its result
    // is published only if the same session is still attached.
    private fun addNote(
        action: MinutesRealtimeNoteAction,
        request: (RealtimeMinutesSession, RealtimeMinutesMarkCallback) -> Unit
    ): Boolean {
        val targetSession = attachedSession ?: return false
        if (targetSession.state != RealtimeMinutesState.RUNNING) {
            return false
        }
        if (targetSession.isPaused && !notesWhilePausedEnabledProvider()) {
            return false
        }
        if (markingSession != null) {
            return false
        }
        markingSession = targetSession
        request(
            targetSession,
            object : RealtimeMinutesMarkCallback {
                override fun onSuccess(mark: RealtimeMinutesMark) {
                    mainHandler.post {
                        if (markingSession === targetSession) {
                            markingSession = null
                            if (attachedSession === targetSession) {
                                mutableMarkResult.value = MinutesRealtimeMarkResult(
                                    action = action,
                                    mark = mark
                                )
                                mutableSession.value = targetSession
                            }
                        }
                    }
                }

                override fun onFailure(code: String, message: String) {
                    mainHandler.post {
                        if (markingSession === targetSession) {
                            markingSession = null
                            if (attachedSession === targetSession) {
                                mutableMarkResult.value = MinutesRealtimeMarkResult(
                                    action = action,
                                    errorCode = code,
                                    errorMessage = message
                                )
                                mutableSession.value = targetSession
                            }
                        }
                    }
                }
            }
        )
        return true
    }

    internal fun publishTranslationResult(
        isToggle: Boolean,
        result: MinutesRealtimeTranslationResult
    ) {
        if (isToggle) {
            mutableTranslationToggleResult.value = result
        } else {
            mutableTranslationEditorResult.value = result
        }
    }

    private fun setVoiceBroadcastEnabled(
        session: RealtimeMinutesSession,
        enabled: Boolean
    ): Boolean {
        // Always returns true once the request is sent. The session is published right away so
        // observers read it again while the request is pending.
        voiceBroadcastSettingSession = session
        session.setVoiceBroadcastEnabled(
            enabled,
            object : RealtimeMinutesSettingCallback {
                override fun onSuccess() {
                    mainHandler.post {
                        if (voiceBroadcastSettingSession === session) {
                            voiceBroadcastSettingSession = null
                            if (attachedSession === session) {
                                mutableSession.value = session
                            }
                        }
                    }
                }

                override fun onFailure(error: QNError) {
                    mainHandler.post {
                        if (voiceBroadcastSettingSession === session) {
                            voiceBroadcastSettingSession = null
                            if (attachedSession === session) {
                                mutableSession.value = session
                                mutableVoiceBroadcastError.value = MinutesRealtimeVoiceBroadcastError(
                                    enableRequested = enabled,
                                    error = error
                                )
                            }
                        }
                    }
                }
            }
        )
        mutableSession.value = session
        return true
    }

    private fun setIncognitoSettings(
        session: RealtimeMinutesSession,
        incognitoMode: Boolean,
        incognitoTranscriptRetained: Boolean,
        dismiss: Boolean?,
        publishResult: Boolean,
        callback: (Boolean) -> Unit = {}
    ): Boolean {
        // Rejected when incognito is not supported, or another incognito change is pending.
        if (
            !session.supportsIncognitoMode ||
            incognitoSettingSession != null
        ) {
            return false
        }
        // A request that changes nothing is rejected, unless it carries a dismiss value. Example:
        // setting mode true with retained true on a session already in that state returns false.
        if (
            session.incognitoMode == incognitoMode &&
            session.incognitoTranscriptRetained == incognitoTranscriptRetained &&
            dismiss == null
        ) {
            return false
        }
        incognitoSettingSession = session
        session.setIncognitoSettings(
            incognitoMode,
            incognitoTranscriptRetained,
            dismiss,
            object : RealtimeMinutesSettingCallback {
                override fun onSuccess() {
                    mainHandler.post {
                        if (incognitoSettingSession !== session) {
                            return@post
                        }
                        incognitoSettingSession = null
                        mutableSession.value = session
                        if (publishResult) {
                            mutableIncognitoResult.value =
                                MinutesRealtimeIncognitoResult(
                                    enabled = incognitoMode,
                                    error = null
                                )
                        }
                        callback(true)
                    }
                }

                override fun onFailure(error: QNError) {
                    mainHandler.post {
                        if (incognitoSettingSession !== session) {
                            return@post
                        }
                        incognitoSettingSession = null
                        mutableSession.value = session
                        if (publishResult) {
                            mutableIncognitoResult.value =
                                MinutesRealtimeIncognitoResult(
                                    enabled = null,
                                    error = error
                                )
                        }
                        callback(false)
                    }
                }
            }
        )
        mutableSession.value = session
        return true
    }

    private fun applyTranscript(
        session: RealtimeMinutesSession,
        transcript: RealtimeTranscript
    ) {
        // Transcripts from a session that is not attached are dropped, because the maps hold only
        // the attached session's rows.
        if (session !== attachedSession) return
        mergeTranscript(session, transcript)
        publishTranscripts()
    }

    private fun updateAttachedSession(session: RealtimeMinutesSession?) {
        // An ENDED session found during creation is turned into a failure and is never attached.
        if (session != null && failCreationForEndedSession(session)) {
            return
        }
        // Attaching the same session again does nothing, except that a repeated null still clears
        // the bound transcripts and the published session.
        if (attachedSession === session) {
            if (session == null) {
                bindSession(null)
                mutableSession.value = null
            }
            return
        }

        if (incognitoBarDismissedSession !== session) {
            incognitoBarDismissedSession = null
            mutableIncognitoBarDismissed.value = false
        }
        // The split swap is reset on every session change, so a new session starts unswapped.
        mutableTranslationSplitSwapped.value = false

        detachAttachedSession()
        if (session == null) {
            bindSession(null)
            mutableSession.value = null
            return
        }

        // Transcripts are bound before the in-flight markers are reset and the listeners are
        // added, so events that arrive next go into maps that are already cleared.
        bindSession(session)
        finishingSession = null
        incognitoSettingSession = null
        translationSettingSession = null
        voiceBroadcastSettingSession = null
        markingSession = null
        observedSession = session
        attachedSession = session
        mutableNotes.value = session.notes
        session.addStateListener(this)
        session.addTranscriptListener(this)
        // The snapshot replay comes after the transcript listener is added. Both run on the main
        // thread, and listener events are posted, so no live transcript is applied before the
        // snapshot.
        restoreTranscriptSnapshot(session)
        session.addTitleListener(this)
        session.addIncognitoListener(this)
        session.addVoiceBroadcastListener(this)
        session.addNoteListener(this)
        when (session) {
            is DingerRealtimeMinutesSession -> {
                locationSession = session
                session.addLocationListener(locationListener)
            }

            else -> {
                mutableLocationStatus.value = DingerRealtimeLocationStatus.HIDDEN
            }
        }
        refreshIncognitoMode(session)
        // 按当前会话的翻译模式约束视图设置
        constrainTranslationViewMode(
            mode = session.translationConfig.mode,
            notifyUnsupportedBidirectionalSplit = true
        )
        // Runs after the view settings are constrained, so the automatic broadcast uses this
        // session's settings.
        synchronizeAutomaticVoiceBroadcast(session)
        mutableSession.value = session
    }

    // translationIndex 无效时以 startMs 对齐原文行，其次用 sequence 兜底。
    private fun bidirectionalTranslationKey(
        transcript: RealtimeTranscript
    ): String {
        // startMs is used only when it is positive; otherwise sequence is used.
        val translationAlignment = transcript.startMs.takeIf { it > 0L } ?: transcript.sequence
        // Example: language "en" with translationIndex 3 gives "en:3". With index -1 and startMs
        // 1200 it gives "en:paragraph:1200".
        return if (transcript.translationLanguage.isNotBlank() &&
            transcript.translationIndex >= 0L
        ) {
            "${transcript.translationLanguage}:${transcript.translationIndex}"
        } else {
            "${transcript.translationLanguage}:paragraph:" +
                    translationAlignment
        }
    }

    private fun mergeBidirectionalTranscript(transcript: RealtimeTranscript) {
        val key = bidirectionalTranslationKey(transcript)
        // Blank text removes the row, so an emptied translation disappears from the list.
        if (transcript.text.isBlank()) {
            bidirectionalTranscriptsByIdentity.remove(key)
        } else {
            bidirectionalTranscriptsByIdentity[key] =
                transcript.copy(translationMode = RealtimeTranslationMode.BIDIRECTIONAL)
        }
    }

    private fun mergeTranscript(
        session: RealtimeMinutesSession,
        transcript: RealtimeTranscript
    ) {
        // Falls back to the session's current mode when the transcript carries no mode.
        val effectiveMode = transcript.translationMode
            ?: session.translationConfig.mode
        if (
            transcript.isTranslationResult &&
            effectiveMode == RealtimeTranslationMode.BIDIRECTIONAL
        ) {
            mergeBidirectionalTranscript(transcript)
            return
        }
        // The key is startMs when positive, else sequence, matching bidirectionalTranslationKey's
        // alignment.
        val sequence = transcript.startMs.takeIf { it > 0L } ?: transcript.sequence
        val existing = asrAndOneWayTranscriptsBySequence[sequence]
        if (transcript.isTranslationResult) {
            // A translation can arrive before its source text. It then creates a row with empty
            // source text that the later speech result fills in. The final flag always comes from
            // the translation.
            val base = existing ?: transcript.copy(text = "", stableText = "", dynamicText = "")
            val updated = base.copy(
                final = transcript.final,
                translatedText = transcript.text,
                translatedStableText = transcript.stableText,
                translatedDynamicText = transcript.dynamicText,
                translationMode = RealtimeTranslationMode.REALTIME
            )
            // A row that has neither source text nor translation is removed, not kept empty.
            if (updated.text.isBlank() && updated.translatedText.isBlank()) {
                asrAndOneWayTranscriptsBySequence.remove(sequence)
            } else {
                asrAndOneWayTranscriptsBySequence[sequence] = updated
            }
            return
        }
        // Blank speech text clears only the source text. Example: a row at 1200 with "bonjour"
        // translated keeps the translation; without one, the row is removed.
        if (transcript.text.isBlank()) {
            val merged = if (existing?.translatedText.isNullOrBlank()) {
                asrAndOneWayTranscriptsBySequence.remove(sequence)
                null
            } else {
                existing!!.copy(text = "", stableText = "", dynamicText = "")
            }
            merged?.let { asrAndOneWayTranscriptsBySequence[sequence] = it }
            return
        }
        // A new speech result replaces the row but keeps any translation already attached to it.
        // Example: "hello" at 1200, then "hello there" at 1200, keeps the earlier translatedText.
        asrAndOneWayTranscriptsBySequence[sequence] = transcript.copy(
            translatedText = existing?.translatedText.orEmpty(),
            translatedStableText = existing?.translatedStableText.orEmpty(),
            translatedDynamicText = existing?.translatedDynamicText.orEmpty(),
            translationMode = existing?.translationMode
        )
    }

    // Clears transcripts only when the bound session changes identity, so rebinding the same
    // session keeps its rows.
    private fun bindSession(session: RealtimeMinutesSession?) {
        if (boundSession === session) {
            return
        }
        boundSession = session
        asrAndOneWayTranscriptsBySequence.clear()
        bidirectionalTranscriptsByIdentity.clear()
        mutableTranscripts.value = emptyList()
        mutableBidirectionalTranscripts.value = emptyList()
    }

    private fun restoreTranscriptSnapshot(session: RealtimeMinutesSession) {
        // Rebuilds from the session's own transcript list, using the same merge rules as live
        // events.
        asrAndOneWayTranscriptsBySequence.clear()
        bidirectionalTranscriptsByIdentity.clear()
        session.transcripts.forEach { snapshotTranscript ->
            mergeTranscript(session, snapshotTranscript)
        }
        publishTranscripts()
    }

    // Does not clear the transcripts or boundSession; bindSession does that. Callers call
    // bindSession(null) after this when the session is going away.
    private fun detachAttachedSession() {
        locationSession?.removeLocationListener(locationListener)
        locationSession = null
        attachedSession?.let { session ->
            session.removeStateListener(this)
            session.removeTranscriptListener(this)
            session.removeTitleListener(this)
            session.removeIncognitoListener(this)
            session.removeVoiceBroadcastListener(this)
            session.removeNoteListener(this)
        }
        attachedSession = null
        incognitoSettingSession = null
        translationSettingSession = null
        voiceBroadcastSettingSession = null
        markingSession = null
        mutableNotes.value = emptyList()
        mutableLocationStatus.value = DingerRealtimeLocationStatus.HIDDEN
    }

    // 创建中或创建失败时会话已结束，则转为创建失败并清理该会话；已处理时返回 true。
    private fun failCreationForEndedSession(session: RealtimeMinutesSession): Boolean {
        val currentCreationState = mutableCreationState.value?.status
        val terminalCreationError =
            session.state == RealtimeMinutesState.ENDED &&
                (currentCreationState == MinutesRealtimeCreationStatus.CREATING ||
                    currentCreationState == MinutesRealtimeCreationStatus.FAILED)
        if (!terminalCreationError) {
            return false
        }
        // Another creation attempt is allowed after the ended session is handled.
        creationAttempted = false
        // Only a creation still in progress publishes the session's error. An earlier FAILED state
        // keeps its error, and a stopped creation publishes nothing.
        if (currentCreationState == MinutesRealtimeCreationStatus.CREATING && !creationStopRequested) {
            publishCreationFailure(session.errorCode, session.errorMessage)
        }

        finishingSession = null
        if (observedSession === session) {
            observedSession = null
        }
        if (attachedSession === session) {
            detachAttachedSession()
            bindSession(null)
        }
        if (mutableSession.value === session) {
            mutableSession.value = null
        }
        return true
    }

    // 会话已结束、带错误码且不是主动结束时发布终止事件
    private fun publishTerminationIfNeeded(session: RealtimeMinutesSession?) {
        val creationStatus = mutableCreationState.value?.status
        // Any ended session allows a new creation, even when no termination event follows.
        if (session?.state == RealtimeMinutesState.ENDED) {
            creationAttempted = false
        }
        // No event during creation or after a creation failure, for a session that is not ENDED or
        // has a blank error code, for a finish the user asked for, or when this session id was
        // already published.
        if (
            creationStatus == MinutesRealtimeCreationStatus.CREATING ||
            creationStatus == MinutesRealtimeCreationStatus.FAILED ||
            session?.state != RealtimeMinutesState.ENDED ||
            session.errorCode.isBlank() ||
            finishingSession === session ||
            mutableTermination.value?.sessionId == session.sessionId
        ) {
            return
        }
        // The reason is always DEVICE_OFFLINE, whatever the error code is.
        mutableTermination.value = MinutesRealtimeTermination(
            sessionId = session.sessionId,
            reason = MinutesRealtimeTerminationReason.DEVICE_OFFLINE
        )
    }

    private fun refreshIncognitoMode(session: RealtimeMinutesSession) {
        if (!session.supportsIncognitoMode) {
            return
        }
        session.refreshIncognitoMode(object : RealtimeMinutesSettingCallback {
            override fun onSuccess() {
                mainHandler.post {
                    if (attachedSession === session) {
                        mutableSession.value = session
                    }
                }
            }
            // A failed refresh is ignored, and the session keeps its last known incognito state.
            override fun onFailure(error: QNError) = Unit
        })
    }

    // Falls back to a protocol-connected session for creatingDeviceId and caches it for later
    // calls.
    private fun resolveCreatingDingerSession(): DingerSession? {
        return creatingDingerSession ?: dingerProvider()
            ?.activeSessions()
            ?.firstOrNull { session ->
                session.protocolConnected &&
                        DingerIds.matches(creatingDeviceId, session.deviceId)
            }
            ?.also { session ->
                creatingDingerSession = session
            }
    }

    private fun stopCreatingDeviceRecording() {
        // With no device session there is nothing to stop, and the flag stays unset, so a later
        // call can try again.
        val session = resolveCreatingDingerSession() ?: return
        if (creatingRecordingStopSent) {
            return
        }
        creatingRecordingStopSent = true
        session.stopRecording(DeviceRecordingStopCallback(session))
    }

    private companion object {
        private const val TAG = "MinutesRealtimeVM"
        private const val TRACE_MODULE = "RealtimeMinutes"
        private const val TRACE_TAG = "MinutesRealtime"
        const val ACTION_START = "start"
        const val ERROR_DINGER_SERVICE_UNAVAILABLE = "dinger_realtime_service_unavailable"
        const val ERROR_DINGER_SESSION_UNAVAILABLE = "dinger_session_unavailable"
        /**
         * Compared with BoundDevice.onlineStatus. Any other value, or null, sends creation to the
         * recheck or the Bluetooth path.
         */
        private const val ONLINE_STATUS_ONLINE = 1
    }
}
