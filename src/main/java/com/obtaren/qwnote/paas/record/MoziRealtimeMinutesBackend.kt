/*
 * Runs a real-time minutes session over a conference engine. A session either creates its own
 * audio-only conference and drives recording through minutes RPCs, or joins an existing
 * translate-task conference described by an RtcTranslateTaskDescriptor. MoziBackendSession moves
 * public calls and SDK callbacks onto the main thread, and its volatile flags terminated,
 * finishRequested, joined and recordStarted gate most steps, so callbacks that arrive after
 * cancel, failure or finish are mostly ignored. Binding a conference fixes the task identity and
 * installs a state listener that marks the session joined, reacts to end codes and schedules up to
 * three rejoins. notifyInitialRunningIfReady reports running once the join, the recording and, for
 * created conferences, the mp3 export are all ready, while voice-broadcast changes carry a
 * generation number so stale async results are dropped. installContext must be called before a
 * session starts, and ensureInitialized sets up the engine only once.
 */
package com.obtaren.qwnote.paas.record

import com.alibaba.android.mozisdk.conf.ConfPreset
import com.alibaba.android.mozisdk.conf.ConfType
import com.alibaba.android.mozisdk.request.JoinConfRequest
import com.obtaren.qwnote.paas.record.idl.TranscribeResult
import com.obtaren.qwnote.paas.record.RealtimeMinutesModelsKt.prepareRealtimeAudioFile
import org.json.JSONObject
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.EngineConfig
import com.alibaba.android.mozisdk.audio.AudioDeviceManager
import com.alibaba.android.mozisdk.conf.AudioType
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.aiinterpreter.AiInterpreterService
import com.alibaba.android.mozisdk.mozi.client.MCS
import com.alibaba.android.mozisdk.mozi.client.MoziClient2 as McsClient
import com.alibaba.android.mozisdk.mozi.client.audiocontrol.AudioInputChannel
import com.alibaba.android.mozisdk.mozi.idl.minutes.EndMinutesRequestModel
import com.alibaba.android.mozisdk.mozi.idl.minutes.EndMinutesResultModel
import com.alibaba.android.mozisdk.mozi.idl.minutes.StartRecordRequestModel
import com.alibaba.android.mozisdk.mozi.idl.minutes.StartRecordResultModel
import com.alibaba.android.mozisdk.mozi.idl.minutes.StopRecordRequestModel
import com.alibaba.android.mozisdk.mozi.idl.minutes.StopRecordResultModel
import com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter.AiInterpreterLanguage
import com.alibaba.android.mozisdk.mozi.idl.service.FlashMinutesAppV2I
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService
import com.alibaba.android.mozisdk.mozi.idl.service.MoziCoreAppService
import com.alibaba.android.mozisdk.request.CreateConfRequest
import com.alibaba.android.mozisdk.statistic.StatisticHelper
import com.alibaba.android.mozisdk.utils.CallbackUtil
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.mozisdk.utils.MoziConfUtils
import com.selrovel.idl.service.ResultError
import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.record.onertc.OneRtcJoinCredentialResolver
import com.obtaren.qwnote.paas.record.onertc.OneRtcJoinResolution
import com.obtaren.qwnote.paas.record.onertc.OneRtcRuntimeInfo
import com.obtaren.qwnote.rpc.auth.AccountService
import org.json.JSONException
import org.webrtc.mozi.McsEvent
import owt.base.ActionCallback
import owt.base.OwtClientConfig
import owt.base.OwtError
import owt.base.utils.StatisticUtils
import unnamed.AbiInfo as AppRuntimeService
import unnamed.TextHolder as CloseConfRequest
import unnamed.ResultCallback6 as ConfCallback
import unnamed.ApiError as ConfError
import unnamed.DynamicSoManager
import unnamed.ServiceLocator2 as IdlServiceFactory
import unnamed.ItemRegistry as McsParticipant
import unnamed.RemoteStream2 as McsRemoteStream
import unnamed.ServiceLocator4
import owt.base.GrayConfigProvider
import owt.base.utils.GrayField
import java.io.File
import java.nio.ByteBuffer
import kotlin.LazyThreadSafetyMode

/**
 * Only transcribe events with this event value carry text; parseMoziRealtimeTranscript drops every
 * other event.
 */
private const val TRANSCRIBE_TEXT_EVENT = 4
/**
 * A textType equal to this marks the transcript as final; any other type gives a non-final result.
 */
private const val TRANSCRIBE_PARAGRAPH_END = "ParagraphEnd"

/**
 * Builds the join request for an existing translate-task conference: camera off, mic on,
 * multi-client join always on, with the descriptor's token and conference config. force4G ends up
 * true when either the argument or descriptor.is4GDevice is true. The session code passes
 * usesExternalAudio as autoSubscribe.
 */
fun createRtcTranslateTaskJoinRequest(
    descriptor: RtcTranslateTaskDescriptor,
    autoSubscribe: Boolean,
    force4G: Boolean = false,
): JoinConfRequest {
    return JoinConfRequest(descriptor.confId).apply {
        confType = ConfType.VideoConf
        source = "a1_transcribe"
        preset = ConfPreset().apply {
            cameraOn = false
            micOn = true
        }
        multiClientJoin = true
        this.autoSubscribe = autoSubscribe
        token = descriptor.confToken
        confConfig = descriptor.confConfig
        this.force4G = force4G || descriptor.is4GDevice
    }
}

/**
 * Used for receipt-token joins and for rejoins; for the same arguments it returns exactly what
 * createRtcTranslateTaskJoinRequest returns.
 */
fun createRtcTranslateTaskReceiptJoinRequest(
    descriptor: RtcTranslateTaskDescriptor,
    autoSubscribe: Boolean,
    force4G: Boolean = false,
): JoinConfRequest {
    return createRtcTranslateTaskJoinRequest(
        descriptor = descriptor,
        autoSubscribe = autoSubscribe,
        force4G = force4G,
    )
}

/**
 * Turns one transcript push into a RealtimeTranscript, or returns null when the push belongs to
 * another task, is not a text event, has empty content or yields only blank text. The content must
 * be a JSON object: malformed content makes JSONObject throw JSONException, which the caller
 * catches. Example: stableResult [{result:"Hel"},{result:"lo "}] and dynamicResult {result:"wor"}
 * give stableText "Hello ", dynamicText "wor" and text "Hello wor".
 */
fun parseMoziRealtimeTranscript(
    result: TranscribeResult,
    expectedTaskId: Long,
): RealtimeTranscript? {
    if (result.taskId != expectedTaskId || result.eventEnum != TRANSCRIBE_TEXT_EVENT) return null
    val type = result.textType.orEmpty()
    val content = result.content.orEmpty()
    if (content.isEmpty()) return null

    val root = JSONObject(content)
    val isTranslateResult = root.optBoolean("isTranslateResult", false)
    // Every stable segment is appended in order; a missing entry or a missing result field adds an
    // empty string.
    val stable = root.optJSONArray("stableResult")?.let { array ->
        buildString {
            for (index in 0 until array.length()) {
                append(array.optJSONObject(index)?.optString("result").orEmpty())
            }
        }
    }.orEmpty()
    val dynamic = root.optJSONObject("dynamicResult")?.optString("result").orEmpty()
    val text = stable + dynamic
    // Whitespace-only text is dropped here even when the raw content was not empty.
    if (text.isBlank()) return null

    val stableFirst = root.optJSONArray("stableResult")?.optJSONObject(0)
    val dynamicObject = root.optJSONObject("dynamicResult")
    // The translation target comes from the first stable segment and falls back to the dynamic
    // result when that is blank or absent.
    val targetLang = stableFirst?.optString("targetLang")
        .orEmpty()
        .ifBlank { dynamicObject?.optString("targetLang").orEmpty() }
    // Prefer a non-negative stable index; otherwise fall back to the dynamic one (or -1)
    val translateIndex = stableFirst?.optLong("index", -1L)
        ?.takeIf { it >= 0L }
        ?: dynamicObject?.optLong("index", -1L)
        ?: -1L
    // A positive push sequence wins; otherwise the payload's top-level index is used, which
    // optLong reads as 0 when it is absent.
    val backendSequence = result.sequence?.takeIf { it > 0L } ?: root.optLong("index")
    val isFinal = type == TRANSCRIBE_PARAGRAPH_END

    // A negative startTime is clamped to 0, and a timestamp of 0 or less becomes null.
    return RealtimeTranscript(
        sequence = backendSequence,
        text = text,
        `final` = isFinal,
        startMs = root.optLong("startTime").takeIf { it >= 0L } ?: 0L,
        stableText = stable,
        dynamicText = dynamic,
        isTranslationResult = isTranslateResult,
        translationLanguage = targetLang,
        translationIndex = translateIndex,
        timestamp = root.optLong("timestamp").takeIf { it > 0L },
    )
}


/**
 * Factory for MoziBackendSession; every session shares the engine and the minutes-service provider
 * given here. The provider is invoked on each minutes RPC rather than once, so with the default
 * each call looks the service up again.
 */
class MoziRealtimeMinutesBackend(
    private val confEngine: ConfEngine = ConfEngine.getEngine(),
    private val minutesServiceProvider: () -> FlashMinutesAppV2I = {
        IdlServiceFactory.get(FlashMinutesAppV2I::class.java)
    }
) : RealtimeMinutesBackend, RtcTranslateTaskRealtimeMinutesBackend {

    // Translate-task sessions always take audio as external PCM, whatever audioSource the caller
    // set; the request is copied with that source.
    override fun createSession(
        sessionId: String,
        request: RealtimeMinutesRequest,
        task: RtcTranslateTaskDescriptor,
        listener: RealtimeMinutesBackendListener
    ): RealtimeMinutesBackendSession {
        return MoziBackendSession(
            sessionId = sessionId,
            request = request.copy(audioSource = RealtimeAudioSource.EXTERNAL_PCM),
            rtcTranslateTask = task,
            listener = listener,
            confEngine = confEngine,
            minutesServiceProvider = minutesServiceProvider
        )
    }

    // Sessions without a task create their own conference and keep the caller's audioSource
    // unchanged.
    override fun createSession(
        sessionId: String,
        request: RealtimeMinutesRequest,
        listener: RealtimeMinutesBackendListener
    ): RealtimeMinutesBackendSession {
        return MoziBackendSession(
            sessionId = sessionId,
            request = request,
            rtcTranslateTask = null,
            listener = listener,
            confEngine = confEngine,
            minutesServiceProvider = minutesServiceProvider
        )
    }

    // One recording session, bound to at most one conference at a time. Public methods do their
    // work on the main thread through runOnMainThread, and SDK callbacks are posted back there
    // too; writeAudio is the main exception and runs on the caller's thread under channelLock.
    // rtcTranslateTask decides the path: null means create a conference and drive recording
    // through minutes RPCs, non-null means join the task's conference, where recording counts as
    // already started.
    class MoziBackendSession(
        private val sessionId: String,
        private val request: RealtimeMinutesRequest,
        private val rtcTranslateTask: RtcTranslateTaskDescriptor?,
        internal val listener: RealtimeMinutesBackendListener,
        private val confEngine: ConfEngine,
        private val minutesServiceProvider: () -> FlashMinutesAppV2I
    ) : RealtimeMinutesBackendSession {

        /**
         * Guards audioInputChannel and the format it was created for, between writeAudio on the
         * caller's thread and releaseAudioChannel.
         */
        private val channelLock = Any()
        private val mainHandler = Handler(Looper.getMainLooper())
        override fun getSupportsVoiceBroadcast(): Boolean = true
        /**
         * True for translate-task sessions and for callers that chose external PCM. It lets
         * writeAudio accept data, sets externalAudioInput and autoSubscribe on the conference
         * requests, and selects the export position.
         */
        private val usesExternalAudio = request.audioSource == RealtimeAudioSource.EXTERNAL_PCM
        /**
         * Only sessions that create their own conference export an mp3 file; for them, finishing
         * without a non-empty file is reported as a failure.
         */
        private val exportsAudioFile: Boolean = rtcTranslateTask == null

        /**
         * Zero means unknown: record RPCs then fail with realtime_invalid_task and transcript
         * pushes are dropped, until bindConfSession reads the id from the conference extensions.
         */
        @Volatile
        internal var taskId = rtcTranslateTask?.taskId ?: 0L

        /**
         * Becomes the minutesId on completion; when it is blank, the decimal taskId is used
         * instead.
         */
        @Volatile
        private var taskUuid = rtcTranslateTask?.taskUuid.orEmpty()

        /**
         * Translate-task sessions start out recording; created conferences flip this in
         * StartRecordSuccessAction. Both notifyInitialRunningIfReady and writeAudio wait for it.
         */
        @Volatile
        internal var recordStarted = rtcTranslateTask != null

        /**
         * The currently bound conference. bindConfSession replaces it, and cleanupConf and a
         * recoverable end set it back to null.
         */
        @Volatile
        private var confSession: IConfSession? = null

        /**
         * The enabled state that the latest voice-broadcast request asked for; together with the
         * generation below it decides which async result is still wanted.
         */
        @Volatile
        internal var voiceBroadcastTargetEnabled = false

        /**
         * Incremented under the session monitor by every setVoiceBroadcastEnabled call that passes
         * its availability check, and by cleanupConf. Async steps capture the value and give up
         * once it has moved on: an enable at generation 1 followed by a disable at generation 2
         * makes the generation-1 language result a no-op.
         */
        private var voiceBroadcastOperationGeneration = 0

        /**
         * Kept so that the same listener instances can be removed from the conference on rebind,
         * on a recoverable end and in cleanup.
         */
        private var confStateListener: IConfSession.StateChangeListener? = null
        private var mcsClientObserver: McsClient.McsEventListener? = null
        /**
         * Makes the one-off connection probe in bindConfSession run once per join; a recoverable
         * end resets it.
         */
        private var mcsClientProbeDone = false
        /**
         * The pending delayed rejoin, if any. It is removed from the handler when a new one is
         * scheduled and in cleanupConf.
         */
        private var rejoinTimeoutRunnable: Runnable? = null

        /**
         * Number of rejoins scheduled so far; the Ended handler and scheduleDelayedRejoin stop
         * once it reaches 3.
         */
        internal var rejoinCount = 0

        /**
         * Limits the automatic voice-broadcast subscription to one attempt per session, even
         * though a rejoin lets the initial onRunning fire again.
         */
        @Volatile
        private var autoTtsTriggered = false

        /**
         * Records which sync handler received the push listener, so that cleanupConf removes it
         * from the same one.
         */
        @Volatile
        private var transcriptSyncKind: TranscriptSyncKind? = null

        private var transcriptHandlerRegistered = false

        /**
         * Set once, by cancel, fail or completeOnMainThread. After that nearly every entry point
         * returns early, and no further completion or failure is reported.
         */
        @Volatile
        internal var terminated = false

        /**
         * Set by finishOnMainThread. It blocks audio writes, pause, resume, rejoin and voice
         * broadcast, and keeps a conference end from being reported as a failure.
         */
        @Volatile
        internal var finishRequested = false

        /**
         * Set when the conference reaches Running or a remote join succeeds, and cleared on a
         * recoverable end; audio writes and voice-broadcast calls require it.
         */
        @Volatile
        internal var joined = false

        /**
         * Makes the initial onRunning from notifyInitialRunningIfReady fire once per join; it is
         * reset before a rejoin.
         */
        @Volatile
        private var initialRunningNotified = false
        /**
         * The external PCM channel together with the sample rate and channel count it was created
         * for; all three are guarded by channelLock and cleared together on release.
         */
        private var audioInputChannel: AudioInputChannel? = null
        private var channelSampleRate = 0
        private var channelCount = 0
        /**
         * Guards the export fields below and the duration tracking, which SDK callbacks touch as
         * well as the main thread.
         */
        private val audioFileLock = Any()
        /**
         * Encoder observer handle from the SDK; null until the export has started, and null again
         * after it is finalized or discarded.
         */
        private var audioObserver: Long? = null
        private var audioOutputFile: File? = null
        /**
         * File id from prepareRealtimeAudioFile; a value of 0 or less makes finalizeAudioFile
         * treat the file as unusable.
         */
        private var audioFileFid: Long = 0L
        /**
         * True while the encoder observer is being created, so a second startAudioFileExport call
         * does nothing in the meantime.
         */
        private var audioExportCreating = false
        /**
         * Set once the observer exists and export has started; notifyInitialRunningIfReady waits
         * for it on sessions that export a file.
         */
        private var audioExportReady = false
        /**
         * Remembers a pause requested before the observer existed, so that the export can be
         * paused as soon as it starts.
         */
        private var audioExportPaused = false
        /**
         * Start of the current running span in elapsedRealtime milliseconds, or null while not
         * running; recordedDurationMs sums the closed spans. Running 10 s, pausing, then running 5
         * s more gives 15000.
         */
        private var activeSinceMs: Long? = null
        private var recordedDurationMs: Long = 0L

        /**
         * The same instance is passed to addListener and removeListener.
         */
        private val transcriptPushListener: (TranscribeResult) -> Unit = TranscriptPushListener(this)

        /**
         * Built on first use, which needs the installed context and an account id. The
         * synchronized lazy lets the main thread and SDK callback threads share one store.
         */
        private val voiceSelectionStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RealtimeVoiceSelectionStore(context(), accountId())
        }

        /**
         * Initializes the engine and refuses to start while the engine already has a current
         * session. It then turns off the audio device manager, registers the push listener and
         * either creates a conference or joins the task's conference. A cancelled session returns
         * without doing anything, and ensureInitialized throws when installContext has not run.
         */
        override fun start() {
            runOnMainThread {
                if (terminated) return@runOnMainThread

                trace(
                    "[4G][joinTrace] MoziBackendSession.start enter " +
                        "rtcTranslateTask!=null=${rtcTranslateTask != null} " +
                        "confId=${rtcTranslateTask?.confId} " +
                        "usesExternalAudio=$usesExternalAudio"
                )
                ensureInitialized()
                trace("[start] engine initialized")
                val existingSession = confEngine.currentSession
                // Only one conference at a time: a busy engine fails this session with
                // realtime_conf_busy and leaves the other session alone.
                if (existingSession != null) {
                    fail(
                        code = "realtime_conf_busy",
                        message = "another mozi session is active"
                    )
                    return@runOnMainThread
                }
                val audioDevice = AudioDeviceManager.getInstance()
                // The audio type reads are wrapped so that a throwing device manager only affects
                // the trace.
                val preJoinActiveType = runCatching { audioDevice.audioType }.getOrDefault(AudioType.None)
                val preJoinAllTypes = runCatching { audioDevice.allAudioTypes }.getOrDefault(emptyList())
                trace(
                    "[4G][joinTrace] MoziBackendSession.start audioDevice " +
                        "preJoinActiveType=$preJoinActiveType " +
                        "preJoinAllTypes=${preJoinAllTypes.map { it.type }}"
                )
                // Disabled before joining on both paths; setVoiceBroadcastEnabled may later
                // activate the default device on task sessions.
                audioDevice.setEnabled(false)
                if (rtcTranslateTask == null) {
                    trace(
                        "[path] dingtalk (non-4G) branch → createFlashMinutes " +
                            "bizType=FLASH_MINUTES reason=rtcTranslateTask==null"
                    )
                    // The listener is registered before the conference exists; pushes are still
                    // ignored until handleTranscriptPush sees a positive taskId.
                    registerPush()
                    createFlashMinutes()
                } else {
                    trace(
                        "[4G][joinTrace] MoziBackendSession.start " +
                            "rtcTranslateTask branch registerPush + joinRtcTranslateTask " +
                            "confId=${rtcTranslateTask.confId}"
                    )
                    registerPush()
                    joinRtcTranslateTask(rtcTranslateTask)
                }
            }
        }

        override fun pause() {
            runOnMainThread(PauseOnMainThreadAction(this))
        }

        override fun resume() {
            runOnMainThread(ResumeOnMainThreadAction(this))
        }

        override fun finish() {
            runOnMainThread(FinishOnMainThreadFunction(this))
        }

        /**
         * The check-and-set on terminated runs under the session monitor, so cancel proceeds only
         * once and a later fail or complete can no longer report. Cleanup deletes any partial
         * audio file, and the listener gets no callback for a cancel.
         */
        override fun cancel() {
            synchronized(this) {
                if (terminated) return
                terminated = true
            }
            trace("[cancel] start sessionId=$sessionId")
            runOnMainThread {
                cleanupConf(deleteAudioFile = true)
                trace("[cancel] success sessionId=$sessionId")
            }
        }

        /**
         * Runs on the main thread; the options callback is reached through
         * LoadVoiceBroadcastOptionsFunction on success and through
         * VoiceBroadcastOptionsFailureForwarder on failure.
         */
        override fun loadVoiceBroadcastOptions(
            config: RealtimeTranslationConfig,
            callback: RealtimeVoiceBroadcastOptionsCallback
        ) {
            runOnMainThread {
                loadSupportedVoiceLanguages(
                    config = config,
                    onSuccess = LoadVoiceBroadcastOptionsFunction(callback, this),
                    onFailure = VoiceBroadcastOptionsFailureForwarder(callback)
                )
            }
        }

        override fun updateVoiceBroadcastSelections(
            config: RealtimeTranslationConfig,
            selections: Map<String, String>,
            callback: RealtimeMinutesSettingCallback
        ) {
            runOnMainThread {
                updateVoiceBroadcastSelectionsOnMainThread(config, selections, callback)
            }
        }

        /**
         * Turns translation voice broadcast on or off for the bound conference. Disabling finishes
         * synchronously. Enabling switches current playback off, queries the scene's languages and
         * continues in VoiceBroadcastChannelSetup, so the callback may fire after this returns.
         * Each request that passes the availability check gets a new generation, which makes any
         * earlier request still in flight stale.
         */
        override fun setVoiceBroadcastEnabled(
            enabled: Boolean,
            config: RealtimeTranslationConfig,
            callback: RealtimeMinutesSettingCallback
        ) {
            runOnMainThread {
                // Every outcome is reported to the session listener, tagged with the requested state.
                val callback = VoiceBroadcastSettingCallback(this, enabled, callback)
                val session = confSession
                val service = session?.getComponent(AiInterpreterService::class.java)
                val audioDevice = AudioDeviceManager.getInstance()
                // Audio state is captured before any change and used only in the trace; failed
                // reads fall back to None, an empty list, -1 and false.
                val preActiveType = runCatching { audioDevice.audioType }.getOrDefault(AudioType.None)
                val preAllTypes = runCatching { audioDevice.allAudioTypes }.getOrDefault(emptyList())
                val audioManager = context().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                val musicVolBefore = audioManager?.let { runCatching { it.getStreamVolume(AudioManager.STREAM_MUSIC) }.getOrDefault(-1) } ?: -1
                val musicMuteBefore = audioManager?.let { runCatching { it.isStreamMute(AudioManager.STREAM_MUSIC) }.getOrDefault(false) } ?: false
                trace(
                    "[voiceBroadcast] setVoiceBroadcastEnabled enter " +
                        "enabled=$enabled " +
                        "mode=${config.mode} " +
                        "targetLanguages=${config.targetLanguages} " +
                        "sourceLanguage=${config.sourceLanguage} " +
                        "is4GDevice=${rtcTranslateTask != null} " +
                        "confId=${session?.confId} " +
                        "joined=$joined " +
                        "terminated=$terminated " +
                        "finishRequested=$finishRequested " +
                        "service!=null=${service != null} " +
                        "activeAudioType=$preActiveType " +
                        "allAudioTypes=${preAllTypes.map { it.type }} " +
                        "musicVolume=$musicVolBefore " +
                        "musicMuted=$musicMuteBefore"
                )
                // Fails without touching the generation when the session is not joined and live,
                // or when the conference has no interpreter component.
                if (terminated || finishRequested || !joined || session == null || service == null) {
                    callback.onFailure(
                        QNError(
                            code = "realtime_voice_broadcast_unavailable",
                            reason = "voice broadcast service is unavailable"
                        )
                    )
                    return@runOnMainThread
                }
                // On task sessions with no active audio route the default device is activated; a
                // failure is only traced and the request goes on.
                if (rtcTranslateTask != null && preActiveType == AudioType.None) {
                    runCatching {
                        audioDevice.activateDefault()
                        trace(
                            "[voiceBroadcast] activateDefault invoked for 4G " +
                                "previousActiveType=$preActiveType"
                        )
                    }.onFailure {
                        trace("[voiceBroadcast] activateDefault failed ${it.message}")
                    }
                }
                // The target and the generation change together under the monitor; the captured
                // value tags every async step of this request.
                val generation = synchronized(this) {
                    voiceBroadcastTargetEnabled = enabled
                    voiceBroadcastOperationGeneration += 1
                    voiceBroadcastOperationGeneration
                }

                // Disabling needs no server round trip, so success is reported right away.
                if (!enabled) {
                    trace("[voiceBroadcast] disable path (enabled=false)")
                    disableVoiceBroadcastPlayback(session, service)
                    callback.onSuccess()
                    trace("[voiceBroadcast] disabled")
                    return@runOnMainThread
                }

                // Blank and duplicate targets are removed first. Bidirectional needs two distinct
                // targets, other modes need one: BIDIRECTIONAL with ["en", "en", ""] leaves
                // ["en"], size 1 is below 2, and the request fails with
                // realtime_voice_broadcast_config.
                val targetLanguages = config.targetLanguages.filter { it.isNotBlank() }.distinct()
                val requiredTargetCount = if (config.mode == RealtimeTranslationMode.BIDIRECTIONAL) 2 else 1
                if (config.mode == RealtimeTranslationMode.OFF || targetLanguages.size < requiredTargetCount) {
                    trace(
                        "[voiceBroadcast] early-return config invalid " +
                            "mode=${config.mode} " +
                            "targetLanguages.size=${targetLanguages.size} " +
                            "requiredTargetCount=$requiredTargetCount"
                    )
                    // The target is cleared only if no newer request has replaced this generation.
                    disableVoiceBroadcastPlayback(session, service)
                    clearVoiceBroadcastTarget(generation)
                    callback.onFailure(
                        QNError(
                            code = "realtime_voice_broadcast_config",
                            reason = "voice broadcast translation language is invalid"
                        )
                    )
                    return@runOnMainThread
                }

                val sceneType = voiceBroadcastSceneType(config.mode)
                trace(
                    "[voiceBroadcast] sceneType derived " +
                        "mode=${config.mode} " +
                        "is4GDevice=${rtcTranslateTask != null} " +
                        "sceneType=$sceneType"
                )
                // Current playback is switched off before the language query, so old interpreter
                // channels are stopped while the new ones are prepared.
                disableVoiceBroadcastPlayback(session, service)
                // Both outcomes are posted back to the main thread with the generation captured
                // above; VoiceBroadcastChannelSetup checks that generation before building
                // channels.
                service.fetchLanguages(
                    sceneType,
                    object : ConfCallback<List<AiInterpreterLanguage>> {
                        override fun onFail(error: ConfError?) {
                            runOnMainThread(
                                VoiceBroadcastLanguageQueryFailure(this@MoziBackendSession, generation, session, service, callback, error)
                            )
                        }

                        override fun onSuccess(languages: List<AiInterpreterLanguage>?) {
                            runOnMainThread(
                                VoiceBroadcastChannelSetup(
                                    this@MoziBackendSession, generation, targetLanguages, requiredTargetCount, session,
                                    service, callback, config, sceneType, languages,
                                )
                            )
                        }
                    }
                )
            }
        }

        /**
         * Feeds raw PCM from any thread. It returns false instead of throwing when the session is
         * not external-audio, not joined, not recording, finishing or cancelled, when the codec is
         * not pcm in any letter case, or when no channel can be made. A change of sample rate or
         * channel count between calls replaces the channel, for example 16000 Hz mono followed by
         * 48000 Hz mono.
         */
        override fun writeAudio(bytes: ByteArray, format: RealtimeAudioFormat): Boolean {
            if (!usesExternalAudio || terminated || finishRequested || !joined || !recordStarted) return false
            if (!format.codec.equals("pcm", ignoreCase = true)) return false
            synchronized(channelLock) {
                val channel = ensureAudioChannel(format) ?: return false
                // ByteBuffer.wrap shares the caller's array rather than copying it.
                val buffer = ByteBuffer.wrap(bytes)
                channel.feedBuffer(buffer)
                return true
            }
        }

        /**
         * Falls back to the signed-in account when the request carries a blank account id.
         */
        private fun accountId(): String {
            val accountId = request.accountId
            return if (accountId.isBlank()) AccountService.getInstance().currentAccountId() else accountId
        }

        /**
         * Shared validation and language query behind listing and updating voice choices;
         * expectedLanguages are the first one or two distinct non-blank targets, two only for
         * bidirectional mode. Unlike setVoiceBroadcastEnabled, the SDK callbacks here call
         * onSuccess or onFailure directly on the SDK's callback thread. Both are skipped silently
         * once the session is terminated or finishing, so the caller's callback is then never
         * invoked.
         */
        private fun loadSupportedVoiceLanguages(
            config: RealtimeTranslationConfig,
            onSuccess: (expectedLanguages: List<String>, supportedLanguages: List<AiInterpreterLanguage>) -> Unit,
            onFailure: (code: String, message: String) -> Unit
        ) {
            val session = confSession
            val service = session?.getComponent(AiInterpreterService::class.java)
            if (terminated || finishRequested || !joined || session == null || service == null) {
                onFailure(
                    "realtime_voice_broadcast_unavailable",
                    "voice broadcast service is unavailable"
                )
                return
            }

            val targetLanguages = config.targetLanguages.filter { it.isNotBlank() }.distinct()
            val requiredTargetCount = if (config.mode == RealtimeTranslationMode.BIDIRECTIONAL) 2 else 1
            if (config.mode == RealtimeTranslationMode.OFF || targetLanguages.size < requiredTargetCount) {
                onFailure(
                    "realtime_voice_broadcast_config",
                    "voice broadcast translation language is invalid"
                )
                return
            }

            val expectedLanguages = targetLanguages.take(requiredTargetCount)
            service.fetchLanguages(
                voiceBroadcastSceneType(config.mode),
                object : ConfCallback<List<AiInterpreterLanguage>> {
                    override fun onFail(error: ConfError?) {
                        if (terminated || finishRequested) return
                        // The service's error code and message are used when non-blank; otherwise
                        // fixed code and message strings are reported.
                        onFailure(
                            error?.errorCode?.toString()?.takeIf { it.isNotBlank() }
                                ?: "realtime_voice_broadcast_language_query_failed",
                            error?.message?.takeIf { it.isNotBlank() }
                                ?: "voice broadcast language query failed"
                        )
                    }

                    override fun onSuccess(languages: List<AiInterpreterLanguage>?) {
                        if (terminated || finishRequested) return
                        onSuccess(expectedLanguages, languages.orEmpty())
                    }
                }
            )
        }

        /**
         * Every expected language must have a non-blank selected voice that the service lists for
         * that language; the first miss fails the whole update and nothing is saved. Example:
         * expected [en, ja] with selections {en: v1} saves nothing, because ja has no voice.
         * Selection keys outside the expected languages are ignored.
         */
        private fun updateVoiceBroadcastSelectionsOnMainThread(
            config: RealtimeTranslationConfig,
            selections: Map<String, String>,
            callback: RealtimeMinutesSettingCallback
        ) {
            loadSupportedVoiceLanguages(
                config = config,
                onSuccess = { expectedLanguages, supportedLanguages ->
                    val nextSelections = linkedMapOf<String, String>()
                    for (language in expectedLanguages) {
                        val voiceId = selections[language]?.takeIf { it.isNotBlank() }
                        val supportVoices = supportedLanguages.firstOrNull { it.lang == language }
                            ?.supportVoices
                            .orEmpty()
                        // The null check is needed as well as the membership test, because a
                        // listed voice with a null id would otherwise match a missing selection.
                        if (!supportVoices.any { it.voiceId == voiceId } || voiceId == null) {
                            callback.onFailure(
                                QNError(
                                    code = "realtime_voice_broadcast_invalid_voice",
                                    reason = "selected voice is unavailable"
                                )
                            )
                            return@loadSupportedVoiceLanguages
                        }
                        nextSelections[language] = voiceId
                    }
                    voiceSelectionStore.save(nextSelections)
                    callback.onSuccess()
                },
                onFailure = VoiceBroadcastSelectionFailure(callback)
            )
        }

        /**
         * Picks the saved voice when the service still lists it, otherwise the first listed voice
         * with a non-blank id, and saves that fallback so later lookups agree. Example: saved v9
         * with listed [v1, v2] returns v1 and stores it for the language. Returns null when no
         * voice has an id, and then the store is left untouched.
         */
        internal fun resolveSelectedVoiceId(language: String, supportedLanguage: AiInterpreterLanguage): String? {
            val voices = supportedLanguage.supportVoices.orEmpty().filter { !it.voiceId.isNullOrBlank() }
            val savedVoiceId = voiceSelectionStore.selectedVoiceId(language)
            val voiceId = savedVoiceId.takeIf { saved -> voices.any { it.voiceId == saved } }
                ?: voices.firstOrNull()?.voiceId?.takeIf { it.isNotBlank() }
            if (voiceId != null && voiceId != savedVoiceId) {
                voiceSelectionStore.save(mapOf(language to voiceId))
            }
            return voiceId
        }

        /**
         * Ends the session, in this order: duration is closed first so the wait for finishing is
         * not counted, then export is paused and the channel released so no further audio is
         * captured. Task sessions close their conference and complete at once. Created conferences
         * end the minutes task by RPC, then complete on success or fail with the RPC's error.
         */
        internal fun finishOnMainThread() {
            if (terminated || finishRequested) return
            finishRequested = true
            stopDurationTracking()
            pauseAudioFileExport()
            releaseAudioChannel()
            // Completion does not wait for the close result, which goes to
            // CloseRtcTranslateTaskCallback.
            if (rtcTranslateTask != null) {
                closeRtcTranslateTask()
                complete()
                return
            }
            val currentTaskId = taskId
            if (currentTaskId <= 0L) {
                fail(
                    code = "realtime_invalid_task",
                    message = "taskId is empty"
                )
                return
            }
            val request = EndMinutesRequestModel().apply {
                this.taskId = currentTaskId
                endType = "normal"
                recordTranscribe = false
            }
            minutesServiceProvider().endMinutes(
                request,
                object : RequestCallback<EndMinutesResultModel>() {
                    override fun onLoadSuccess(result: EndMinutesResultModel?) {
                        complete()
                    }

                    override fun onException(code: String, reason: String, throwable: Throwable?) {
                        val error = ResultError(code, reason)
                        failRpc("realtime_end_minutes_failed", error, throwable)
                    }
                }
            )
        }

        /**
         * Closes by the bound conference's id with the user-finish label; with no bound session,
         * or a blank id, nothing is closed.
         */
        private fun closeRtcTranslateTask() {
            val token = confSession?.confId?.takeIf { it.isNotBlank() } ?: return
            val request = CloseConfRequest(token).apply {
                label = "user_click_close_flash_a1_conf"
            }
            confEngine.closeConf(request, CloseRtcTranslateTaskCallback(token))
        }

        /**
         * Stops capture and duration tracking first. Task sessions only notify the listener, while
         * created conferences ask the server to stop recording and report paused on the main
         * thread once that succeeds; a failed RPC fails the whole session.
         */
        internal fun pauseOnMainThread() {
            if (terminated || finishRequested) return
            stopDurationTracking()
            pauseAudioFileExport()
            releaseAudioChannel()
            if (rtcTranslateTask != null) {
                listener.onPaused()
                return
            }
            val currentTaskId = taskId
            if (currentTaskId <= 0L) {
                fail(
                    code = "realtime_invalid_task",
                    message = "taskId is empty"
                )
                return
            }
            val request = StopRecordRequestModel().apply {
                taskId = currentTaskId
            }
            minutesServiceProvider().stopRecord(
                request,
                object : RequestCallback<StopRecordResultModel>() {
                    override fun onLoadSuccess(result: StopRecordResultModel?) {
                        runOnMainThread(PausedNotification(this@MoziBackendSession))
                    }

                    override fun onException(code: String, reason: String, throwable: Throwable?) {
                        val error = ResultError(code, reason)
                        failRpc("realtime_stop_record_failed", error, throwable)
                    }
                }
            )
        }

        /**
         * Task sessions resume export and duration locally. Created conferences restart recording
         * on the server, and StartRecordSuccessAction resumes export and duration once that
         * succeeds. The PCM channel released on pause is created again by the next writeAudio.
         */
        internal fun resumeOnMainThread() {
            if (terminated || finishRequested) return
            if (rtcTranslateTask != null) {
                resumeAudioFileExport()
                startDurationTracking()
                listener.onRunning()
                return
            }
            startRecord(initial = false)
        }

        /**
         * Creates an audio-only conference with no published video for minutes. The caller's
         * attributes are put as extensions first, and the fixed bizType, bizOrder, deviceId and
         * recordType keys after them; scene and tenantId are set only when non-blank. Success
         * continues in CreateConfSuccessAction on the main thread; failure fails the session with
         * the error's own code when it has one.
         */
        private fun createFlashMinutes() {
            val request = CreateConfRequest(ConfType.VideoConf).apply {
                source = "flash_minutes"
                title = this@MoziBackendSession.request.title
                preset = ConfPreset().apply {
                    cameraOn = false
                    micOn = true
                }
                audioOnly = true
                externalAudioInput = usesExternalAudio
                publishVideo = false
                this@MoziBackendSession.request.attributes.forEach { (key, value) ->
                    putExtension(key, value)
                }
                putExtension("bizType", FLASH_HOME_BIZ_TYPE)
                putExtension("bizOrder", accountId())
                putExtension("deviceId", this@MoziBackendSession.request.deviceId)
                putExtension("recordType", FLASH_RECORD_AUDIO)
                if (!this@MoziBackendSession.request.scene.isNullOrBlank()) {
                    putExtension("scene", this@MoziBackendSession.request.scene)
                }
                val tenantId = AccountService.getInstance().tenantId()
                if (!tenantId.isNullOrBlank()) {
                    this.tenantId = tenantId
                }
            }
            confEngine.createConfAsync(
                request,
                object : ConfCallback<IConfSession> {
                    override fun onSuccess(session: IConfSession?) {
                        runOnMainThread(CreateConfSuccessAction(this@MoziBackendSession, session))
                    }

                    override fun onFail(error: ConfError?) {
                        failFailure(code = "realtime_create_conf_failed", error = error)
                    }
                }
            )
        }

        /**
         * Chooses how to join. OneRtc access info in the descriptor means credentials are resolved
         * first; otherwise a non-blank conference token joins directly; otherwise the join goes
         * through the access-info lookup path.
         */
        private fun joinRtcTranslateTask(task: RtcTranslateTaskDescriptor) {
            trace(
                "[4G][joinTrace] joinRtcTranslateTask enter " +
                    "confId=${task.confId} " +
                    "hasToken=${!task.confToken.isNullOrBlank()} " +
                    "is4GDevice=${task.is4GDevice} " +
                    "keepAlivePeriodSecond=${task.keepAlivePeriodSecond}"
            )
            val oneRtcAccessInfo = task.oneRtcAccessInfo
            when {
                oneRtcAccessInfo != null -> resolveOneRtcJoinCredential(task = task)
                !task.confToken.isNullOrBlank() -> joinRtcTranslateTaskWithReceipt(task = task)
                else -> {
                    trace("[joinRtcTranslateTask] receipt token is empty, fallback to getAccessInfo confId=${task.confId}")
                    joinRtcTranslateTaskWithAccessInfoLookup(task = task)
                }
            }
        }

        /**
         * Builds the same request shape as the receipt join; success goes to
         * HandleRemoteJoinSuccessAction and failure to JoinFailedTraceAction, both on the main
         * thread.
         */
        private fun joinRtcTranslateTaskWithAccessInfoLookup(task: RtcTranslateTaskDescriptor) {
            trace(
                "[4G][joinTrace] joinRtcTranslateTaskWithAccessInfoLookup " +
                    "confId=${task.confId} " +
                    "multiClientJoin=${request.multiClientJoin} " +
                    "is4GDevice=${task.is4GDevice}"
            )
            val joinRequest = createRtcTranslateTaskJoinRequest(task, usesExternalAudio)
            confEngine.joinConf(
                joinRequest,
                object : ConfCallback<IConfSession> {
                    override fun onSuccess(session: IConfSession?) {
                        runOnMainThread(HandleRemoteJoinSuccessAction(this@MoziBackendSession, session))
                    }

                    override fun onFail(error: ConfError?) {
                        runOnMainThread(JoinFailedTraceAction(error, this@MoziBackendSession, task))
                    }
                }
            )
        }

        internal fun joinRtcTranslateTaskWithReceipt(task: RtcTranslateTaskDescriptor) {
            trace(
                "[4G][joinTrace] joinRtcTranslateTaskWithReceipt " +
                    "confId=${task.confId} multiClientJoin=${request.multiClientJoin} is4GDevice=${task.is4GDevice}"
            )
            val joinRequest = createRtcTranslateTaskReceiptJoinRequest(task, usesExternalAudio)
            confEngine.joinConf(
                joinRequest,
                object : ConfCallback<IConfSession> {
                    override fun onSuccess(session: IConfSession?) {
                        trace(
                            "[4G][joinTrace] joinRtcTranslateTaskWithReceipt onSuccess " +
                                "session!=null=${session != null} confId=${session?.confId} state=${session?.state}"
                        )
                        runOnMainThread(ReceiptJoinSuccessAction(this@MoziBackendSession, session))
                    }

                    override fun onFail(error: ConfError?) {
                        runOnMainThread(ReceiptJoinFailedAction(error, task, this@MoziBackendSession))
                    }
                }
            )
        }

        /**
         * A join that completes after cancel has its conference destroyed at once, and a null
         * conference fails the session. Otherwise the conference is bound and marked joined, and
         * notifyInitialRunningIfReady decides whether running can be reported.
         */
        internal fun handleRemoteJoinSuccess(session: IConfSession?) {
            trace("[joinRtcTranslateTask] success session=${session != null}")
            if (terminated || session == null) {
                session?.destroy()
                if (session == null) {
                    fail(
                        code = "realtime_join_conf_failed",
                        message = "joinConf returned null"
                    )
                }
                return
            }
            bindConfSession(session)
            joined = true
            notifyInitialRunningIfReady()
        }

        /**
         * Credential resolution is handed to OneRtcJoinCredentialResolver, and
         * ResolveOneRtcJoinCredentialAction processes its result on the main thread.
         */
        private fun resolveOneRtcJoinCredential(task: RtcTranslateTaskDescriptor) {
            trace("[joinRtcTranslateTask] resolve OneRTC credential")
            OneRtcJoinCredentialResolver()
                .resolve(
                    request = OneRtcRuntimeInfo.createJoinRequest(task)
                ) { resolution ->
                    runOnMainThread(ResolveOneRtcJoinCredentialAction(this, resolution, task))
                }
        }

        /**
         * Maps an SDK join error to a code and a detail, using realtime_join_conf_failed for
         * either one when it is missing or blank, then closes the conference.
         */
        internal fun closeFailedRtcTranslateTask(
            task: RtcTranslateTaskDescriptor,
            error: ConfError?
        ) {
            val code = error?.errorCode?.toString()?.takeIf { it.isNotBlank() } ?: "realtime_join_conf_failed"
            val detail = error?.message?.takeIf { it.isNotBlank() } ?: "realtime_join_conf_failed"
            closeFailedRtcTranslateTask(task = task, code = code, detail = detail)
        }

        /**
         * Closes the task's conference by confId with the join-failed label;
         * CloseFailedRtcTranslateTaskCallback receives the code and detail.
         */
        internal fun closeFailedRtcTranslateTask(
            task: RtcTranslateTaskDescriptor,
            code: String,
            detail: String
        ) {
            val request = CloseConfRequest(task.confId).apply {
                label = "lite_sdk_a1_join_failed"
            }
            confEngine.closeConf(request, CloseFailedRtcTranslateTaskCallback(task, this, code, detail))
        }

        private fun extension(session: IConfSession, key: String): String? {
            // The session's value extension takes precedence over its local extension, and a blank
            // value counts as missing. The flash-minutes create call keeps taskId and taskUuid as
            // the local extension's values.
            session.valueExtension?.values?.get(key)?.takeIf { it.isNotBlank() }?.let { return it }
            return session.localExtension?.getValue(key)?.takeIf { it.isNotBlank() }
        }

        /**
         * Attaches a conference to this session. A different previously bound conference has its
         * listeners removed and is disconnected and destroyed, each step wrapped so that one
         * failure does not stop the rest. Created conferences take taskId and taskUuid from the
         * conference extensions, where a non-numeric taskId becomes 0, and the listener then
         * learns the task and conference ids. Last, a state listener and an event observer are
         * attached, and a conference that is already running is handled at once.
         */
        internal fun bindConfSession(session: IConfSession) {
            val previous = confSession
            if (previous != null && previous !== session) {
                trace("[4G][joinTrace] bindConfSession unbind stale session confId=${previous.confId} newConfId=${session.confId}")
                // mcsClientObserver is not cleared here; the new observer installed below replaces
                // it.
                confStateListener?.let { runCatching { previous.removeStateListener(it) } }
                confStateListener = null
                mcsClientObserver?.let { oldObs -> runCatching { previous.moziSession?.removeMcsListener(oldObs) } }
                runCatching { previous.disconnect() }
                runCatching { previous.destroy() }
            }
            trace(
                "[4G][joinTrace] bindConfSession " +
                    "state=${session.state} confId=${session.confId} is4GDevice=${rtcTranslateTask != null}"
            )
            confSession = session
            trace("[voiceBroadcast] enableAudioPlay(false) (bindConfSession) is4GDevice=${rtcTranslateTask != null} confId=${session.confId}")
            // Session audio is unmuted and local-only audio turned off on every bind;
            // VoiceBroadcastChannelSetup mutes it again while the interpreter plays.
            session.setAudioMuted(false)
            session.setLocalAudioOnly(false)
            if (rtcTranslateTask == null) {
                taskId = extension(session, "taskId")?.toLongOrNull() ?: 0L
                taskUuid = extension(session, "taskUuid").orEmpty()
            }
            listener.onTaskCreated(taskId, taskUuid, session.confId.orEmpty())
            // Events from a conference that is no longer the bound one are ignored; after a rebind
            // or rejoin the old conference can still report.
            val stateListener = IConfSession.StateChangeListener { _, state ->
                val activeSession = confSession
                if (activeSession !== session) {
                    trace("[4G][joinTrace] ignore stale confState=$state confId=${session.confId} activeConfId=${confSession?.confId}")
                    return@StateChangeListener
                }
                when (state) {
                    IConfSession.ConfState.Running -> {
                        trace("[4G][joinTrace] confState Running taskId=$taskId confId=${session.confId} is4GDevice=${rtcTranslateTask != null}")
                        joined = true
                        notifyInitialRunningIfReady()
                    }

                    IConfSession.ConfState.Ended -> {
                        // A throwing endCode read gives -1, which is not one of the recoverable
                        // codes.
                        val endedCode = runCatching { session.endCode }.getOrDefault(-1)
                        // A rejoin is tried only on task sessions, for one of the six codes
                        // isRecoverableConfEnded accepts, while fewer than three rejoins have been
                        // scheduled and the session is neither cancelled nor finishing. Example:
                        // code 10006 with rejoinCount 0 rejoins after the delay; the same code
                        // with rejoinCount 3 fails the session.
                        val recoverable = rtcTranslateTask != null &&
                            isRecoverableConfEnded(endedCode) &&
                            rejoinCount < 3 &&
                            !terminated &&
                            !finishRequested
                        trace(
                            "[4G][joinTrace] confState Ended endedCode=$endedCode " +
                                "finishRequested=$finishRequested rejoinCount=$rejoinCount " +
                                "multiClientJoin=${request.multiClientJoin} " +
                                "is4GDevice=${rtcTranslateTask != null} recoverable=$recoverable " +
                                "isReplaced=${endedCode == 10003 && rejoinCount < 3 && request.multiClientJoin}"
                        )
                        // The ended conference is torn down and forgotten before the rejoin, so
                        // voice-broadcast calls fail as unavailable until the new join binds.
                        if (recoverable) {
                            confStateListener?.let { runCatching { session.removeStateListener(it) } }
                            confStateListener = null
                            mcsClientObserver?.let { obs -> runCatching { session.moziSession?.removeMcsListener(obs) } }
                            mcsClientObserver = null
                            releaseAudioChannel()
                            runCatching { session.disconnect() }
                            runCatching { session.destroy() }
                            if (confSession === session) confSession = null
                            joined = false
                            initialRunningNotified = false
                            mcsClientProbeDone = false
                            scheduleDelayedRejoin()
                        } else if (!finishRequested) {
                            // An end after finish was requested is expected and is not reported as
                            // a failure.
                            fail(
                                code = "realtime_conf_ended",
                                message = "mozi session ended"
                            )
                        }
                    }

                    else -> Unit
                }
            }
            session.addStateListener(stateListener)
            this.confStateListener = stateListener

            // The observer only traces stream, participant and signalling events; it changes no
            // session state.
            val mcsObs = object : McsClient.McsEventListener {
                override fun onStreamAdded(stream: McsRemoteStream) {
                    val sid = runCatching { stream.id }.getOrNull().orEmpty()
                    val desc = runCatching { stream.desc }.getOrNull().orEmpty()
                    val origin = runCatching { stream.origin }.getOrNull().orEmpty()
                    val audioSource = runCatching { stream.audioId }.getOrNull().orEmpty()
                    val selfUid = runCatching { confSession?.selfMember?.uid }.getOrNull().orEmpty()
                    val isSelf = selfUid.isNotBlank() && origin == selfUid
                    trace(
                        "[4G][mcsObserver] onStreamAdded streamId=$sid desc=$desc " +
                            "origin=$origin audioSource=$audioSource selfUid=$selfUid isSelf=$isSelf " +
                            "taskId=$taskId confId=${session.confId} " +
                            "[publish] ${if (isSelf) "✅SELF_AUDIO_PUBLISHED" else "remote stream"}"
                    )
                }
                override fun onStreamRemoved(stream: McsRemoteStream) {
                    val sid = runCatching { stream.id }.getOrNull().orEmpty()
                    val origin = runCatching { stream.origin }.getOrNull().orEmpty()
                    val selfUid = runCatching { confSession?.selfMember?.uid }.getOrNull().orEmpty()
                    val isSelf = selfUid.isNotBlank() && origin == selfUid
                    trace(
                        "[4G][mcsObserver] onStreamRemoved streamId=$sid origin=$origin " +
                            "isSelf=$isSelf taskId=$taskId confId=${session.confId}"
                    )
                }
                override fun onServerRejoin(reason: String?, servers: Array<out String>?) {
                    trace(
                        "[4G][mcsObserver] onServerRejoin reason='$reason' servers=${servers?.joinToString()} taskId=$taskId confId=${session.confId}"
                    )
                }
                override fun onMcsEvent(event: McsEvent) {
                    trace("[4G][mcsObserver] onMcsEvent taskId=$taskId confId=${session.confId}")
                }
                override fun onParticipantJoin(participant: McsParticipant) {
                    val isSelf = runCatching { participant.uid == confSession?.selfMember?.uid }.getOrDefault(false)
                    val pid = runCatching { participant.sessionId }.getOrNull().orEmpty()
                    val uid = runCatching { participant.uid }.getOrNull().orEmpty()
                    trace(
                        "[4G][mcsObserver] onParticipantJoin pid=$pid uid=$uid " +
                            "isSelf=$isSelf taskId=$taskId " +
                            "[joinApp] JoinApp=${if (isSelf) "✅SELF_READY" else "remote participant"} " +
                            "confId=${session.confId} is4GDevice=${rtcTranslateTask != null}"
                    )
                }
                override fun onParticipantLeave(participant: McsParticipant) {
                    val isSelf = runCatching { participant.uid == confSession?.selfMember?.uid }.getOrDefault(false)
                    val pid = runCatching { participant.sessionId }.getOrNull().orEmpty()
                    trace(
                        "[4G][mcsObserver] onParticipantLeave pid=$pid isSelf=$isSelf " +
                            "taskId=$taskId confId=${session.confId}"
                    )
                }
                override fun onSignalDisconnected(errorCode: Int) {
                    trace(
                        "[4G][mcsObserver] onSignalDisconnected code=$errorCode taskId=$taskId " +
                            "confId=${session.confId} is4GDevice=${rtcTranslateTask != null} " +
                            "🔴信令断开，可能触发 CONF_ENDED_BAD_NETWORK(15489)"
                    )
                }
                override fun onSignalHeartbeatAlive() {
                    trace(
                        "[4G][mcsObserver] onSignalHeartbeatAlive taskId=$taskId confId=${session.confId} " +
                            "✅信令心跳恢复"
                    )
                }
                override fun onSignalHeartbeatTimeout() {
                    trace(
                        "[4G][mcsObserver] onSignalHeartbeatTimeout taskId=$taskId confId=${session.confId} " +
                            "is4GDevice=${rtcTranslateTask != null} " +
                            "🔴🔴🔴信令心跳超时，CONF_ENDED_HEARTBEAT(10006) 高风险！"
                    )
                }
            }
            mcsClientObserver = mcsObs
            // Attaching the observer can throw; the outcome is only traced.
            runCatching { session.moziSession?.addMcsListener(mcsObs) }.onFailure {
                trace("[4G][mcsObserver] addObserver FAILED taskId=$taskId confId=${session.confId} error=${it.message}")
            }.onSuccess {
                trace(
                    "[4G][mcsObserver] addObserver success mcsClient!=null=${session.moziSession != null} " +
                        "isConnected=${session.moziSession?.isConnected} " +
                        "isDisconnected=${session.moziSession?.isConnected?.not()} " +
                        "selfPid=${session.moziSession?.sessionId} " +
                        "taskId=$taskId confId=${session.confId}"
                )
            }

            // Handles a conference that is already Running when bound, without waiting for a state
            // change, and runs the one-off connection probe for the trace.
            if (session.state == IConfSession.ConfState.Running) {
                joined = true
                trace("[4G][joinTrace] confState Running (initial) taskId=$taskId confId=${session.confId} is4GDevice=${rtcTranslateTask != null}")
                if (!mcsClientProbeDone) {
                    mcsClientProbeDone = true
                    runCatching {
                        val mcs = session.moziSession
                        if (mcs == null) {
                            trace("[4G][mcsProbe] FAILED mcsClient==null taskId=$taskId confId=${session.confId} 🔴joinMcs 失败嫌疑 #1：mcsClient 还未创建")
                            return@runCatching
                        }
                        // Each probe value falls back to a default when the SDK call throws.
                        val isConnected = runCatching { mcs.isConnected }.getOrDefault(false)
                        val isDisconnected = runCatching { !mcs.isConnected }.getOrDefault(true)
                        val selfPid = runCatching { mcs.sessionId }.getOrNull().orEmpty()
                        val selfStreamId = runCatching { mcs.localStream?.id }.getOrNull().orEmpty()
                        val remoteStreamCount = runCatching { mcs.remoteStreams?.size ?: 0 }.getOrDefault(0)
                        val mcuStreamId = runCatching { mcs.defaultStream?.id }.getOrNull().orEmpty()
                        val publisher = runCatching { mcs.publishController }.getOrNull()
                        val subscriber = runCatching { mcs.subscriptionController }.getOrNull()
                        val audioController = runCatching { mcs.audioController }.getOrNull()
                        trace(
                            "[4G][mcsProbe] ONCE state=Running taskId=$taskId confId=${session.confId} " +
                                "is4GDevice=${rtcTranslateTask != null} " +
                                "[joinMcs] isConnected=$isConnected " +
                                "isDisconnected=$isDisconnected " +
                                "selfPid=$selfPid " +
                                "[JoinApp] " +
                                "selfStreamId=$selfStreamId " +
                                "remoteStreams.size=$remoteStreamCount " +
                                "mcuStreamId=$mcuStreamId " +
                                "[publish] publisher!=null=${publisher != null} " +
                                "subscriber!=null=${subscriber != null} " +
                                "audioController!=null=${audioController != null}"
                        )
                        // Not-ready results are only traced; they neither fail nor delay the
                        // session.
                        if (!isConnected || isDisconnected) {
                            trace(
                                "[4G][mcsProbe] 🔴🔴🔴 joinMcs NOT_READY isConnected=$isConnected " +
                                    "isDisconnected=$isDisconnected → 0 transcript 嫌疑 #1：mcs 流通道未建立"
                            )
                        }
                        if (selfPid.isBlank()) {
                            trace("[4G][mcsProbe] 🔴 JoinApp NOT_READY selfPid='' → JoinApp 步骤可能未完成")
                        }
                    }.onFailure {
                        trace("[4G][mcsProbe] FAILED error=${it.message} taskId=$taskId confId=${session.confId}")
                    }
                }
                notifyInitialRunningIfReady()
            }
        }

        private fun handleConfStateChanged(state: IConfSession.ConfState) {
            when (state) {
                IConfSession.ConfState.Running -> {
                    trace("[confState] running")
                    joined = true
                    notifyInitialRunningIfReady()
                }

                IConfSession.ConfState.Ended -> {
                    trace("[confState] ended")
                    if (!finishRequested) {
                        fail(
                            code = "realtime_conf_ended",
                            message = "mozi session ended"
                        )
                    }
                }

                else -> Unit
            }
        }

        /**
         * Only these six end codes let a task session rejoin; every other code, including -1, is
         * final.
         */
        private fun isRecoverableConfEnded(endedCode: Int): Boolean = when (endedCode) {
            10003,
            10006,
            15489,
            65601,
            65610,
            65611 -> true
            else -> false
        }

        private fun describeConfEndedCode(endedCode: Int): String = when (endedCode) {
            -1 -> "endedCode 异常（session.getEndedCode() 抛异常）"
            23 -> "本地 PSTN 中断(23)"
            17449 -> "🔴 最后参会者离开(17449，设备端先离会嫌疑)"
            65200 -> "服务端挂断(65200)"
            65404 -> "被叫不存在(65404)"
            65480 -> "被叫超时(65480)"
            6548001 -> "主叫超时(6548001)"
            15480 -> "本地超时(15480)"
            15481 -> "本地通话超时(15481)"
            10001 -> "创建会议失败(10001)"
            10002 -> "🔴 被踢出(10002)"
            10003 -> "被同一用户另一端顶掉(10003，已 rejoin 兜底)"
            10004 -> "本地主动结束(10004)"
            10005 -> "🔴 服务端主动踢出(10005)"
            10006 -> "🔴🔴🔴 心跳超时(10006，4G 设备 keepAlive 没发/失败的最大嫌疑)"
            10007 -> "入会失败(10007)"
            10008 -> "上行发布失败(10008)"
            10009 -> "下行订阅失败(10009)"
            10010 -> "音频采集异常(10010)"
            10011 -> "获取 AccessInfo 失败(10011)"
            10012 -> "创建会议失败-业务错误(10012)"
            10013 -> "创建会议失败-业务过度(10013)"
            10014 -> "本地时长限制(10014)"
            10015 -> "挂断但保持 PSTN(10015)"
            10016 -> "所有设备都离开了(10016)"
            10017 -> "所有设备被动离开(10017)"
            10018 -> "本地被顶(10018)"
            15485 -> "本地拒绝(15485)"
            15486 -> "本地忙(15486)"
            15487 -> "本地取消(15487)"
            15488 -> "本地切换 PSTN(15488)"
            15489 -> "🔴 网络差(15489)"
            16000 -> "远端媒体超时(16000)"
            16001 -> "远端恢复邀请(16001)"
            16002 -> "集群迁移(16002)"
            20000 -> "响铃偏移停止(20000)"
            20001 -> "其他设备接听(20001)"
            20002 -> "其他设备接听失败(20002)"
            20003 -> "邀请已取消(20003)"
            65485 -> "被叫拒绝(65485)"
            65486 -> "被叫忙(65486)"
            65487 -> "主叫取消(65487)"
            65488 -> "被叫受限(65488)"
            65489 -> "被叫不支持(65489)"
            65601 -> "服务端断开(65601)"
            65602 -> "PSTN 中断(65602)"
            65610 -> "信号掉线(65610)"
            65611 -> "重登录失败(65611)"
            else -> "未知 endedCode（不在已知映射表，需要补充）"
        }

        /**
         * Schedules a rejoin 2 s later on the main handler, replacing any pending one. It fails
         * the session when there is no task descriptor or when three rejoins were already
         * scheduled, and the posted runnable checks cancel and finish again before joining.
         */
        internal fun scheduleDelayedRejoin() {
            if (terminated || finishRequested) return
            val descriptor = rtcTranslateTask ?: run {
                fail(code = "realtime_conf_ended", message = "rejoin requires rtcTranslateTask")
                return
            }
            if (rejoinCount >= 3) {
                fail(code = "realtime_conf_ended", message = "rejoin attempts exhausted")
                return
            }
            // Counted when scheduled rather than when the join succeeds, so a scheduled rejoin
            // uses up an attempt even if it later fails.
            rejoinCount++
            val capturedConfId = descriptor.confId
            rejoinTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
            val runnable = Runnable {
                rejoinTimeoutRunnable = null
                if (terminated || finishRequested) {
                    trace("[4G][joinTrace] scheduleDelayedRejoin fired after cancel, skip terminated=$terminated finishRequested=$finishRequested")
                    return@Runnable
                }
                trace("[4G][joinTrace] scheduleDelayedRejoin fire confId=$capturedConfId rejoinCount=$rejoinCount")
                rejoinConf(capturedConfId)
            }
            rejoinTimeoutRunnable = runnable
            val delayMs = 2000L
            trace("[4G][joinTrace] scheduleDelayedRejoin posted confId=$capturedConfId delayMs=$delayMs rejoinCount=$rejoinCount")
            mainHandler.postDelayed(runnable, delayMs)
        }

        /**
         * confId is only traced; the join request is rebuilt from the task descriptor through the
         * receipt path, and RejoinConfCallback handles the outcome.
         */
        private fun rejoinConf(confId: String) {
            trace(
                "[4G][joinTrace] rejoinConf enter confId=$confId " +
                    "multiClientJoin=${request.multiClientJoin} " +
                    "rejoinCount=$rejoinCount is4GDevice=${rtcTranslateTask != null}"
            )
            val descriptor = rtcTranslateTask ?: run {
                fail(code = "realtime_conf_ended", message = "rejoin requires rtcTranslateTask")
                return
            }
            val joinRequest = createRtcTranslateTaskReceiptJoinRequest(descriptor, usesExternalAudio)
            confEngine.joinConf(joinRequest, RejoinConfCallback(this))
        }

        /**
         * Releases everything the session holds and is called from cancel, fail and
         * completeOnMainThread. The pending rejoin is removed first, and the generation is bumped
         * so in-flight voice-broadcast steps find themselves stale. The push listener is removed
         * from the handler recorded in transcriptSyncKind. deleteAudioFile is false only on
         * completion, where the file is already finalized and is passed to the listener
         * afterwards.
         */
        private fun cleanupConf(deleteAudioFile: Boolean) {
            trace(
                "[cleanup] start sessionId=$sessionId " +
                    "deleteAudioFile=$deleteAudioFile " +
                    "hasConfSession=${confSession != null}"
            )
            rejoinTimeoutRunnable?.let {
                mainHandler.removeCallbacks(it)
                rejoinTimeoutRunnable = null
            }
            synchronized(this) {
                voiceBroadcastTargetEnabled = false
                voiceBroadcastOperationGeneration += 1
            }
            if (transcriptHandlerRegistered) {
                when (transcriptSyncKind) {
                    TranscriptSyncKind.DINGER -> {
                        DingerAsrSyncHandler.INSTANCE.removeListener(transcriptPushListener)
                        trace(
                            "[4G][registerPush] removed DingerAsrSyncHandler listener " +
                                "handlerListenerCountAfter=${DingerAsrSyncHandler.INSTANCE.queryListenerCount()} " +
                                "taskId=$taskId"
                        )
                    }
                    TranscriptSyncKind.FLASH -> {
                        FlashTranscriptSyncHandler.INSTANCE.removeListener(transcriptPushListener)
                        trace(
                            "[4G][registerPush] removed FlashTranscriptSyncHandler listener " +
                                "handlerListenerCountAfter=${FlashTranscriptSyncHandler.INSTANCE.queryListenerCount()} " +
                                "taskId=$taskId"
                        )
                    }
                    // Without a recorded kind the flash handler is assumed.
                    null -> {
                        FlashTranscriptSyncHandler.INSTANCE.removeListener(transcriptPushListener)
                        trace(
                            "[4G][registerPush] removed FlashTranscriptSyncHandler listener " +
                                "(kind=null fallback) " +
                                "handlerListenerCountAfter=${FlashTranscriptSyncHandler.INSTANCE.queryListenerCount()} " +
                                "taskId=$taskId"
                        )
                    }
                }
                transcriptHandlerRegistered = false
                transcriptSyncKind = null
            }
            releaseAudioChannel()
            stopDurationTracking()
            if (deleteAudioFile) {
                discardAudioFile()
            }
            // The interpreter is disabled and session audio unmuted before the conference is
            // disconnected and destroyed.
            val session = confSession
            val service = session?.getComponent(AiInterpreterService::class.java)
            service?.setEnabled(false)
            trace("[voiceBroadcast] enableAudioPlay(false) (cleanupConf) deleteAudioFile=$deleteAudioFile confId=${session?.confId}")
            session?.setAudioMuted(false)
            val stateListener = confStateListener
            if (session != null && stateListener != null) {
                session.removeStateListener(stateListener)
            }
            confStateListener = null
            mcsClientObserver?.let { obs ->
                runCatching { session?.moziSession?.removeMcsListener(obs) }
                    .onFailure { trace("[4G][mcsObserver] removeObserver FAILED taskId=$taskId error=${it.message}") }
                    .onSuccess { trace("[4G][mcsObserver] removeObserver success taskId=$taskId confId=${session?.confId}") }
            }
            mcsClientObserver = null
            session?.disconnect()
            session?.destroy()
            confSession = null
            trace("[cleanup] success sessionId=$sessionId")
        }

        /**
         * Adds the push listener only once. Task sessions listen on DingerAsrSyncHandler and
         * created conferences on FlashTranscriptSyncHandler, and the choice is recorded so
         * cleanupConf removes it from the same handler.
         */
        private fun registerPush() {
            if (transcriptHandlerRegistered) {
                trace("[4G][registerPush] already registered, skip streamId=$STREAM_ID_FLASH_TRANSCRIBE")
                return
            }
            if (rtcTranslateTask != null) {
                DingerAsrSyncHandler.INSTANCE.addListener(transcriptPushListener)
                transcriptSyncKind = TranscriptSyncKind.DINGER
            } else {
                FlashTranscriptSyncHandler.INSTANCE.addListener(transcriptPushListener)
                transcriptSyncKind = TranscriptSyncKind.FLASH
            }
            transcriptHandlerRegistered = true
            trace(
                "[4G][registerPush] added listener streamId=$STREAM_ID_FLASH_TRANSCRIBE " +
                    "objectType=$OBJECT_TYPE_FLASH_TRANSCRIBE " +
                    "handlerListenerCount=${FlashTranscriptSyncHandler.INSTANCE.queryListenerCount()} " +
                    "is4GDevice=${rtcTranslateTask != null} " +
                    "taskId=$taskId confId=${rtcTranslateTask?.confId}"
            )
        }

        /**
         * Drops pushes after termination, while taskId is still 0, and whenever
         * parseMoziRealtimeTranscript returns null; a malformed JSON payload is traced and dropped
         * instead of failing the session.
         */
        internal fun handleTranscriptPush(result: TranscribeResult) {
            // Pushes may come in on any thread and are handled on the main thread.
            runOnMainThread {
                if (terminated || taskId <= 0L) return@runOnMainThread
                val transcript = try {
                    parseMoziRealtimeTranscript(result, taskId) ?: return@runOnMainThread
                } catch (_: JSONException) {
                    trace("[push] invalid transcript payload objectType=$OBJECT_TYPE_FLASH_TRANSCRIBE")
                    return@runOnMainThread
                }
                listener.onTranscript(transcript)
            }
        }

        /**
         * Reports running once per join, when the session is joined and recording and is neither
         * cancelled nor finishing. Sessions that export a file first start the export and return;
         * the export's success callback calls this again, and then it passes. The first time on a
         * task session it also starts the automatic voice-broadcast subscription.
         */
        internal fun notifyInitialRunningIfReady() {
            if (terminated || finishRequested || !joined || !recordStarted || initialRunningNotified) return
            if (exportsAudioFile && !audioExportReady) {
                startAudioFileExport()
                return
            }
            initialRunningNotified = true
            startDurationTracking()
            listener.onRunning()
            if (rtcTranslateTask != null && !autoTtsTriggered) {
                autoTtsTriggered = true
                triggerAutoTtsSubscribeFor4G()
            }
        }

        /**
         * Subscribes voice broadcast for task sessions using the request's languages. Nothing
         * happens without target languages; otherwise the call is delayed by 200 ms and dropped if
         * the session has since been cancelled, finished, unjoined or unbound. The result reaches
         * only AutoTtsSubscribeCallback's trace and the listener's voice-broadcast result.
         */
        private fun triggerAutoTtsSubscribeFor4G() {
            val currentConfig = getCurrentTranslationConfig()
            val configEligible = currentConfig.mode != RealtimeTranslationMode.OFF &&
                currentConfig.targetLanguages.isNotEmpty()
            trace(
                "[4G][autoTts] trigger is4GDevice=true " +
                    "rtcTranslateTask!=null=${rtcTranslateTask != null} " +
                    "configEligible=$configEligible " +
                    "mode=${currentConfig.mode} sourceLanguage=${currentConfig.sourceLanguage} " +
                    "targetLanguages=${currentConfig.targetLanguages} " +
                    "reason=subscribe_by_default=1 server-side"
            )
            if (!configEligible) {
                trace("[4G][autoTts] skip because config is not eligible (mode=OFF or targetLanguages is empty)")
                return
            }
            mainHandler.postDelayed(
                {
                    if (terminated || finishRequested || !joined || confSession == null) {
                        trace(
                            "[4G][autoTts] abort before execute " +
                                "terminated=$terminated finishRequested=$finishRequested " +
                                "joined=$joined session!=null=${confSession != null}"
                        )
                        return@postDelayed
                    }
                    setVoiceBroadcastEnabled(
                        enabled = true,
                        config = currentConfig,
                        callback = AutoTtsSubscribeCallback(currentConfig)
                    )
                },
                200
            )
        }

        /**
         * Derived from the request alone: no targets means OFF and any targets mean REALTIME, so
         * this path never asks for bidirectional broadcast and needs only one target.
         */
        private fun getCurrentTranslationConfig(): RealtimeTranslationConfig {
            val targetLanguages = request.targetLanguages
            val mode = if (targetLanguages.isEmpty()) {
                RealtimeTranslationMode.OFF
            } else {
                RealtimeTranslationMode.REALTIME
            }
            return RealtimeTranslationConfig(
                mode = mode,
                targetLanguages = targetLanguages,
                sourceLanguage = request.sourceLanguage
            )
        }

        /**
         * Asks the server to start or resume recording for the current taskId, translating into
         * the first target language, with bilingual output whenever any target exists; with no
         * targets translateLang is null and enableBilingual is false. initial tells
         * StartRecordSuccessAction whether to report the first running state or a resume.
         */
        internal fun startRecord(initial: Boolean) {
            val currentTaskId = taskId
            if (currentTaskId <= 0L) {
                fail(
                    code = "realtime_invalid_task",
                    message = "taskId is empty"
                )
                return
            }
            val startRequest = StartRecordRequestModel().apply {
                this.taskId = currentTaskId
                translateLang = request.targetLanguages.firstOrNull()
                enableBilingual = request.targetLanguages.isNotEmpty()
            }
            minutesServiceProvider().startRecord(
                startRequest,
                object : RequestCallback<StartRecordResultModel>() {
                    override fun onLoadSuccess(result: StartRecordResultModel?) {
                        runOnMainThread(StartRecordSuccessAction(this@MoziBackendSession, initial))
                    }

                    override fun onException(code: String, reason: String, throwable: Throwable?) {
                        val error = ResultError(code, reason)
                        failRpc("realtime_start_record_failed", error, throwable)
                    }
                }
            )
        }

        private fun complete() {
            runOnMainThread(CompleteOnMainThreadFunction(this))
        }

        /**
         * Finalizes the file before marking the session terminated, so an empty export turns into
         * a failure instead of a completion. Example: a blank taskUuid with taskId 42 gives
         * minutesId "42"; with neither, the id is empty.
         */
        internal fun completeOnMainThread() {
            if (terminated) return
            val audioFile = if (exportsAudioFile) finalizeAudioFile() else null
            if (exportsAudioFile && audioFile == null) {
                fail("realtime_audio_file_empty", "realtime audio file is empty")
                return
            }
            terminated = true
            val resultTaskUuid = taskUuid.ifBlank { taskId.takeIf { it > 0L }?.toString().orEmpty() }
            cleanupConf(deleteAudioFile = false)
            listener.onCompleted(
                RealtimeMinutesResult(
                    minutesId = resultTaskUuid,
                    resultUrl = ""
                ),
                audioFile
            )
        }

        /**
         * Always runs on the main thread. Only the first failure or completion takes effect, and
         * the partial audio file is deleted.
         */
        internal fun fail(code: String, message: String) {
            runOnMainThread {
                if (terminated) return@runOnMainThread
                terminated = true
                trace("[failure] sessionId=$sessionId code=$code reason=$message")
                cleanupConf(deleteAudioFile = true)
                listener.onFailure(code, message)
            }
        }

        /**
         * The SDK error's code and message are used when non-blank; a missing message falls back
         * to the code, not to a description.
         */
        internal fun failFailure(code: String, error: ConfError?) {
            val realCode = error?.errorCode?.toString()?.takeIf { it.isNotBlank() } ?: code
            val reason = error?.message?.takeIf { it.isNotBlank() } ?: code
            fail(code = realCode, message = reason)
        }

        /**
         * The message is taken from the server reason, then from the throwable's message, then
         * from the fallback code.
         */
        private fun failRpc(code: String, error: ResultError?, throwable: Throwable?) {
            val realCode = error?.code?.takeIf { it.isNotBlank() } ?: code
            val message = error?.reason?.takeIf { it.isNotBlank() }
                ?: throwable?.message?.takeIf { it.isNotBlank() }
                ?: code
            fail(code = realCode, message = message)
        }

        /**
         * Runs inline when already on the main thread, so main-thread callers get synchronous
         * execution and nested calls run immediately; from other threads the work is posted in
         * order.
         */
        internal fun runOnMainThread(runnable: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable()
            } else {
                mainHandler.post { runnable() }
            }
        }

        /**
         * Stops the interpreter, restores normal session audio and, for multi-client joins, mutes
         * the local render.
         */
        internal fun disableVoiceBroadcastPlayback(
            session: IConfSession,
            service: AiInterpreterService
        ) {
            trace("[voiceBroadcast] disableVoiceBroadcastPlayback enter is4GDevice=${rtcTranslateTask != null} " +
                "confId=${session.confId}")
            service.setEnabled(false)
            trace("[voiceBroadcast] enableAudioPlay(false) (disableVoiceBroadcastPlayback)")
            session.setAudioMuted(false)
            setMultiClientAudioRenderMuted(session, true)
        }

        /**
         * Clears the target only if no newer request has taken a later generation, so a stale
         * failure cannot turn off a newer enable.
         */
        internal fun clearVoiceBroadcastTarget(generation: Int) {
            synchronized(this) {
                if (voiceBroadcastOperationGeneration == generation) {
                    voiceBroadcastTargetEnabled = false
                }
            }
        }

        /**
         * True only while the session is live and both the generation and the enabled state match
         * the request being checked. Example: an enable at generation 3 is stale once a disable
         * moves the generation to 4, or once cleanupConf bumps it.
         */
        internal fun isCurrentVoiceBroadcastOperation(generation: Int, enabled: Boolean): Boolean {
            synchronized(this) {
                return !terminated &&
                    !finishRequested &&
                    voiceBroadcastOperationGeneration == generation &&
                    voiceBroadcastTargetEnabled == enabled
            }
        }

        /**
         * Does nothing unless the request asked for multi-client join.
         */
        internal fun setMultiClientAudioRenderMuted(
            session: IConfSession,
            muted: Boolean
        ) {
            if (!request.multiClientJoin) return
            trace("[voiceBroadcast] muteAudioRender($muted) for multiClientJoin")
            session.audioDeviceCtl?.muteRender(muted)
        }

        /**
         * Scene sent to the interpreter service: task sessions use a1_face2face for bidirectional
         * mode and a1_transcribe otherwise, and created conferences use face2face or
         * minutes_broadcast.
         */
        private fun voiceBroadcastSceneType(mode: RealtimeTranslationMode): String {
            val is4G = rtcTranslateTask != null
            val sceneType = if (is4G) {
                when (mode) {
                    RealtimeTranslationMode.BIDIRECTIONAL -> "a1_face2face"
                    else -> "a1_transcribe"
                }
            } else {
                when (mode) {
                    RealtimeTranslationMode.BIDIRECTIONAL -> "face2face"
                    else -> "minutes_broadcast"
                }
            }
            return sceneType
        }

        /**
         * Starts writing the conference audio to an mp3 through an encoder observer. The file is
         * prepared under audioFileLock, and audioExportCreating blocks repeat calls while the
         * async creation runs. On success the observer is kept, export starts, any pause requested
         * meanwhile is applied and notifyInitialRunningIfReady is called again; if the session has
         * ended by then, the observer is released and the file deleted. A creation failure fails
         * the session unless it has already ended.
         */
        private fun startAudioFileExport() {
            val session = confSession ?: return
            // Without a bound conference this returns quietly.
            val processor = session.audioProcessCtl ?: run {
                fail("realtime_audio_file_create_failed", "audio process controller is unavailable")
                return
            }
            val outputPath: String
            synchronized(audioFileLock) {
                if (audioExportCreating || audioExportReady || terminated || finishRequested) return
                val prepared = prepareRealtimeAudioFile(
                    filesDir(),
                    accountId(),
                    sessionId,
                    "mp3"
                ) ?: run {
                    fail("realtime_audio_file_create_failed", "realtime audio file cannot be created")
                    return
                }
                audioFileFid = prepared.first
                audioOutputFile = prepared.second
                audioExportCreating = true
                outputPath = prepared.second.absolutePath
            }
            val position = audioExportPosition()
            processor.createAudioDataObserverWithEncoder(
                outputPath,
                true,
                position,
                0,
                object : ActionCallback<Long> {
                    override fun onSuccess(result: Long?) {
                        val observer = result ?: run {
                            fail("realtime_audio_file_create_failed", "audio encoder observer is empty")
                            return
                        }
                        synchronized(audioFileLock) {
                            audioExportCreating = false
                            if (terminated || finishRequested) {
                                processor.releaseAudioDataObserverWithEncoder(observer, position, false)
                                audioOutputFile?.delete()
                                audioOutputFile = null
                                return
                            }
                            audioObserver = observer
                            processor.startExportEncodedData(observer, 5 * 60 * 1000000, true, null)
                            audioExportReady = true
                            if (audioExportPaused) {
                                processor.pauseExportEncodedData(observer, 5 * 60 * 1000000, false, null)
                            }
                        }
                        notifyInitialRunningIfReady()
                    }

                    override fun onFailure(error: OwtError?) {
                        val shouldFail: Boolean
                        synchronized(audioFileLock) {
                            audioExportCreating = false
                            shouldFail = !terminated && !finishRequested
                            if (!shouldFail) {
                                audioOutputFile?.delete()
                                audioOutputFile = null
                            }
                        }
                        if (shouldFail) {
                            fail("realtime_audio_file_create_failed", error?.errorMessage?.takeIf { it.isNotBlank() } ?: "audio encoder observer creation failed")
                        }
                    }
                }
            )
        }

        /**
         * Depends only on usesExternalAudio, which is fixed for the session, so observer creation
         * and release pass the same value: 4 for external audio, 1 otherwise.
         */
        private fun audioExportPosition(): Int {
            return if (usesExternalAudio) 4 else 1
        }

        /**
         * Called only under channelLock from writeAudio. It returns the existing channel when the
         * format matches; otherwise it releases that channel, starts external capture and creates
         * a push-mode channel for the new format. Non-positive rates or channel counts, and a
         * missing audio controller, give null.
         */
        private fun ensureAudioChannel(format: RealtimeAudioFormat): AudioInputChannel? {
            if (format.sampleRate <= 0 || format.channels <= 0) return null
            if (audioInputChannel != null &&
                channelSampleRate == format.sampleRate &&
                channelCount == format.channels
            ) {
                return audioInputChannel
            }
            audioInputChannel?.release()
            val slot = confSession
                ?.moziSession
                ?.audioController
                ?: return null
            slot.startExternalAudioCapture()
            channelSampleRate = format.sampleRate
            channelCount = format.channels
            // Push mode: writeAudio feeds each buffer as it arrives.
            return slot.createAudioInputChannel(
                format.sampleRate,
                format.channels,
                false
            ).also { audioInputChannel = it }
        }

        private fun releaseAudioChannel() {
            synchronized(channelLock) {
                audioInputChannel?.release()
                audioInputChannel = null
                channelSampleRate = 0
                channelCount = 0
            }
        }

        /**
         * The paused flag is set even without an observer, so an export that is still starting
         * picks it up.
         */
        private fun pauseAudioFileExport() {
            synchronized(audioFileLock) {
                audioExportPaused = true
                val observer = audioObserver ?: return
                confSession?.audioProcessCtl?.pauseExportEncodedData(observer, 5 * 60 * 1000000, false, null)
            }
        }

        /**
         * Clears the paused flag even without an observer, so an export that is still starting
         * does not pause itself.
         */
        internal fun resumeAudioFileExport() {
            synchronized(audioFileLock) {
                audioExportPaused = false
                val observer = audioObserver ?: return
                confSession?.audioProcessCtl?.resumeExportEncodedData(observer, false, null)
            }
        }

        /**
         * Stops the duration and the encoder, and returns the file only when it exists, is
         * non-empty and has a positive fid; otherwise it deletes whatever is there and returns
         * null. The export fields are reset either way.
         */
        private fun finalizeAudioFile(): RealtimeMinutesAudioFile? {
            stopDurationTracking()
            synchronized(audioFileLock) {
                val observer = audioObserver
                val processor = confSession?.audioProcessCtl
                if (observer != null && processor != null) {
                    processor.stopExportEncodedData(observer, false)
                    processor.releaseAudioDataObserverWithEncoder(observer, audioExportPosition(), false)
                }
                audioObserver = null
                audioExportReady = false
                audioExportCreating = false
                val file = audioOutputFile
                audioOutputFile = null
                val fid = audioFileFid
                if (file == null || !file.isFile || file.length() <= 0L || fid <= 0L) {
                    file?.delete()
                    return null
                }
                return RealtimeMinutesAudioFile(
                    fid = fid,
                    path = file.absolutePath,
                    durationMs = recordedDurationMs,
                    sizeBytes = file.length()
                )
            }
        }

        /**
         * Stops and releases the encoder the same way finalizeAudioFile does, but always deletes
         * the file.
         */
        private fun discardAudioFile() {
            synchronized(audioFileLock) {
                val observer = audioObserver
                val processor = confSession?.audioProcessCtl
                if (observer != null && processor != null) {
                    processor.stopExportEncodedData(observer, false)
                    processor.releaseAudioDataObserverWithEncoder(observer, audioExportPosition(), false)
                }
                audioObserver = null
                audioExportReady = false
                audioExportCreating = false
                audioOutputFile?.delete()
                audioOutputFile = null
            }
        }

        /**
         * Does nothing while a span is already open, so repeated running notifications do not
         * restart the clock.
         */
        internal fun startDurationTracking() {
            synchronized(audioFileLock) {
                if (activeSinceMs == null) {
                    activeSinceMs = SystemClock.elapsedRealtime()
                }
            }
        }

        /**
         * Adds the open span to recordedDurationMs; repeated calls while not running add nothing.
         */
        private fun stopDurationTracking() {
            synchronized(audioFileLock) {
                activeSinceMs?.let {
                    recordedDurationMs += SystemClock.elapsedRealtime() - it
                    activeSinceMs = null
                }
            }
        }

        private companion object {
            const val AUDIO_FILE_EXTENSION = "mp3"
            const val CLOSE_REASON_JOIN_FAILED = "lite_sdk_a1_join_failed"
            const val CLOSE_REASON_USER_FINISH = "user_click_close_flash_a1_conf"
            const val CODEC_PCM = "pcm"
            const val END_TYPE_NORMAL = "normal"
            const val ERROR_AUDIO_FILE_CREATE = "realtime_audio_file_create_failed"
            const val ERROR_AUDIO_FILE_EMPTY = "realtime_audio_file_empty"
            const val ERROR_CONF_BUSY = "realtime_conf_busy"
            const val ERROR_CONF_ENDED = "realtime_conf_ended"
            const val ERROR_CREATE_CONF = "realtime_create_conf_failed"
            const val ERROR_END_MINUTES = "realtime_end_minutes_failed"
            const val ERROR_INVALID_TASK = "realtime_invalid_task"
            const val ERROR_JOIN_CONF = "realtime_join_conf_failed"
            const val ERROR_START_RECORD = "realtime_start_record_failed"
            const val ERROR_STOP_RECORD = "realtime_stop_record_failed"
            const val ERROR_VOICE_BROADCAST_CONFIG = "realtime_voice_broadcast_config"
            const val ERROR_VOICE_BROADCAST_INVALID_VOICE = "realtime_voice_broadcast_invalid_voice"
            const val ERROR_VOICE_BROADCAST_LANGUAGE_QUERY = "realtime_voice_broadcast_language_query_failed"
            const val ERROR_VOICE_BROADCAST_SUBSCRIBE = "realtime_voice_broadcast_subscribe_failed"
            const val ERROR_VOICE_BROADCAST_UNAVAILABLE = "realtime_voice_broadcast_unavailable"
            const val ERROR_VOICE_BROADCAST_UNSUPPORTED_LANGUAGE = "realtime_voice_broadcast_unsupported_language"
            const val FLASH_HOME_BIZ_TYPE = "5"
            const val FLASH_RECORD_AUDIO = "0"
            const val LANGUAGE_AUTO = "multilingual"
            const val MAX_AUDIO_FILE_SIZE_BYTES = 300000000
            const val MAX_REJOIN_COUNT = 3
            const val OBJECT_TYPE_DINGER_TRANSCRIPT = 770001
            const val OBJECT_TYPE_FLASH_TRANSCRIBE = 86000
            const val REJOIN_DELAY_MILLIS = 2000L
            const val STREAM_ID_DINGER_TRANSCRIPT = "dtiot.dinger"
            const val STREAM_ID_FLASH_TRANSCRIBE = "doc.transcribe"

            /**
             * Which sync handler currently holds the push listener.
             */
            enum class TranscriptSyncKind {
                FLASH,
                DINGER
            }
        }

    }

    // Process-wide setup shared by every session.
    companion object {
        private const val LOG_MODULE = "RealtimeMinutes"
        private const val LOG_TAG = "MoziBackend"

        @Volatile
        private var applicationContext: Context? = null

        @Volatile
        private var initialized = false

        /**
         * Keeps the application context rather than the one passed in, so no activity is retained;
         * must be called before any session starts.
         */
        fun installContext(context: Context) {
            applicationContext = context.applicationContext
        }

        /**
         * error throws IllegalStateException when installContext has not run.
         */
        internal fun context(): Context {
            return applicationContext
                ?: error("MoziRealtimeMinutesBackend context is not installed")
        }

        internal fun filesDir(): File {
            return context().filesDir
                ?: error("MoziRealtimeMinutesBackend context is not installed")
        }

        /**
         * Synchronized and guarded by initialized, so the engine setup runs once. initialized is
         * set only after every step succeeds, so an exception leaves it false and the next call
         * starts over.
         */
        @Synchronized
        internal fun ensureInitialized() {
            if (initialized) return
            trace("[initialize] start")
            val ctx = applicationContext
                ?: throw IllegalStateException("MoziRealtimeMinutesBackend context is not installed")
            // The SDK looks its services up in ServiceLocator4; remote-call interfaces fall back to
            // the IDL service factory there.
            ServiceLocator4.register(
                MoziConfAppService::class.java,
                IdlServiceFactory.get(MoziConfAppService::class.java)
            )
            ServiceLocator4.register(
                MoziCoreAppService::class.java,
                IdlServiceFactory.get(MoziCoreAppService::class.java)
            )
            // The runtime service reports the process bitness, and the dynamic-library manager
            // reports success for every check.
            ServiceLocator4.register(AppRuntimeService::class.java, LiteAppRuntimeService)
            ServiceLocator4.register(DynamicSoManager::class.java, BundledDynamicSoManager)
            StatisticHelper
                .getInstance()
                .setListener(LiteMoziStatisticReporter.INSTANCE)
            // Statistic reports sent to this delegate are discarded.
            StatisticUtils.setDelegate { _, _, _, _ -> }
            ConfEngine.getEngine().initWithConfig(ctx, EngineConfig())
            // The same provider answers every switch with its default in the engine, MCS and OWT.
            val configProvider = object : GrayConfigProvider {
                override fun getBoolean(field: GrayField): Boolean = field.defaultValue()

                override fun getBoolean(key: String, platform: GrayField.Platform, defaultValue: Boolean): Boolean =
                    defaultValue

                override fun getString(key: String, platform: GrayField.Platform, defaultValue: String): String =
                    defaultValue
            }
            ConfEngine.getEngine().setGrayConfigProvider(configProvider)
            MCS.getInstance().setGrayConfigProvider(configProvider)
            OwtClientConfig.get().setGrayConfigProvider(configProvider)
            // Engine logs are forwarded to the app trace under the mozi_conf module.
            DDLog.setSecondaryLogger { _, tag, message ->
                QNTrace.i("mozi_conf", tag, message)
            }
            initialized = true
            trace("[initialize] complete")
        }

        internal fun trace(message: String) {
            QNTrace.i(LOG_MODULE, LOG_TAG, message)
        }

        object LiteAppRuntimeService : AppRuntimeService {
            override fun is64Bit(): Boolean {
                return Process.is64Bit()
            }
        }

        /**
         * Calls the callback's success at once for any package, without checking anything.
         */
        object BundledDynamicSoManager : DynamicSoManager {
            override fun checkDynamicSo(packageName: String?, callback: ConfCallback<Any>?) {
                CallbackUtil.dispatchSuccess(callback, null)
            }

            override fun checkDynamicSoList(packageNames: List<String>?, callback: ConfCallback<Any>?) {
                CallbackUtil.dispatchSuccess(callback, null)
            }
        }
    }

}
