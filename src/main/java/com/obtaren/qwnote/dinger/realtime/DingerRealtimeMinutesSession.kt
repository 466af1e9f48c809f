/*
 * Runs one realtime minutes session on a connected recording device. It adopts a recording already
 * in progress or starts one, registers a record task and an RTC translate task with the server,
 * configures translation, and then streams device audio to a backend session. Transcripts, notes,
 * state, pause, incognito, voice broadcast and location changes are sent to listeners along the
 * way. Start runs as several asynchronous legs: device recording ready, record task CREATED,
 * language capabilities queried and backend conference running. configureRealtimeTaskIfReady moves
 * the session to RUNNING only after all of them have arrived. Most mutable flags are guarded by
 * the session monitor, and completionRequested or state ENDED makes late callbacks return early.
 * end() is the only place that publishes ENDED, after it removes handlers, detaches from the
 * device and closes record task reporting.
 */
package com.obtaren.qwnote.dinger.realtime

import com.obtaren.qwnote.paas.record.RealtimeTranscript
import com.obtaren.qwnote.paas.record.RealtimeTranslationLanguage
import com.obtaren.qwnote.paas.record.idl.TranscribeResult
import org.json.JSONException
import org.json.JSONObject
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.dinger.DingerDeviceNoteListener
import com.obtaren.qwnote.dinger.DingerRecordingStatus
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.RecordingStatusListener
import com.obtaren.qwnote.dinger.file.DingerRecordTitleStore
import com.obtaren.qwnote.dinger.location.DingerLocation
import com.obtaren.qwnote.dinger.location.DingerLocationCallback
import com.obtaren.qwnote.dinger.location.DingerLocationClient
import com.obtaren.qwnote.dinger.location.DingerRealtimeLocationListener
import com.obtaren.qwnote.dinger.location.DingerRealtimeLocationState
import com.obtaren.qwnote.dinger.location.DingerRealtimeLocationStatus
import com.obtaren.qwnote.dinger.record.RecordStreamFormat
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateRecordTaskRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.LocationDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.QueryRecordTaskRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.UpdateRecordTaskRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.CreateNoteRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.DeleteNoteRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.QueryNoteListRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.UpdateNoteRequestModel
import com.obtaren.qwnote.dinger.sync.DingerEventPushDispatcher
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.paas.record.DingerAsrSyncHandler
import com.obtaren.qwnote.paas.record.RealtimeAudioFormat
import com.obtaren.qwnote.paas.record.RealtimeMinutesAudioFile
import com.obtaren.qwnote.paas.record.RealtimeMinutesBackendListener
import com.obtaren.qwnote.paas.record.RealtimeMinutesBackendSession
import com.obtaren.qwnote.paas.record.RealtimeMinutesEndType
import com.obtaren.qwnote.paas.record.RealtimeMinutesIncognitoListener
import com.obtaren.qwnote.paas.record.RealtimeMinutesMark
import com.obtaren.qwnote.paas.record.RealtimeMinutesMarkCallback
import com.obtaren.qwnote.paas.record.RealtimeMinutesNoteListener
import com.obtaren.qwnote.paas.record.RealtimeMinutesRequest
import com.obtaren.qwnote.paas.record.RealtimeMinutesResult
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession
import com.obtaren.qwnote.paas.record.RealtimeMinutesSettingCallback
import com.obtaren.qwnote.paas.record.RealtimeMinutesState
import com.obtaren.qwnote.paas.record.RealtimeMinutesStateListener
import com.obtaren.qwnote.paas.record.RealtimeMinutesTitleListener
import com.obtaren.qwnote.paas.record.RealtimeMinutesTranscriptListener
import com.obtaren.qwnote.paas.record.RealtimeMinutesVoiceBroadcastListener
import com.obtaren.qwnote.paas.record.RealtimeTranslationCapabilities
import com.obtaren.qwnote.paas.record.RealtimeTranslationConfig
import com.obtaren.qwnote.paas.record.RealtimeTranslationMode
import com.obtaren.qwnote.paas.record.RealtimeVoiceBroadcastOptionsCallback
import com.obtaren.qwnote.paas.record.RtcTranslateTaskDescriptor
import com.obtaren.qwnote.paas.record.RtcTranslateTaskRealtimeMinutesBackend
import com.obtaren.qwnote.paas.record.onertc.OneRtcRuntimeInfo
import com.obtaren.qwnote.rpc.RpcHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 把 Dinger 转写的开始时间映射到千问会议时间轴上；
 * 有 timestamp 时直接取其与千问开始时间的差，否则按两个会议开始时间的偏移修正，结果不小于 0。
 */
internal fun mapDingerTranscriptStartMs(
    startTime: Long,
    confStartTime: Long,
    obtarenStartTime: Long,
    timestamp: Long = 0L
): Long {
    // A negative startTime is clamped to 0 first, so the fallback branches never start from a
    // negative position.
    val start = startTime.coerceAtLeast(0L)
    // Branches are tried in order: a positive timestamp first, then a missing start time, then the
    // direction of the gap between the two starts. For example, timestamp 8000 with
    // obtarenStartTime 5000 gives 3000 whatever startTime is.
    return when {
        // A positive timestamp overrides startTime. A timestamp earlier than the Obtaren start
        // gives 0.
        timestamp > 0L && obtarenStartTime > 0L -> (timestamp - obtarenStartTime).takeIf { it >= 0 } ?: 0L
        // Without both start times no offset can be applied, so the clamped start is returned as
        // is. For example, startTime -5 with confStartTime 0 gives 0.
        confStartTime <= 0L || obtarenStartTime <= 0L -> start
        // When the conference started at or after the obtaren start, the gap is added. Otherwise
        // the else branch subtracts the gap and clamps at 0. For example, start 1000, conf 2000
        // and obtaren 5000 give 0, and start 4000 with the same times gives 1000.
        confStartTime >= obtarenStartTime -> {
            val offset = confStartTime - obtarenStartTime
            // The sum saturates at Long.MAX_VALUE instead of overflowing. For example, start 1000,
            // conf 5000 and obtaren 3000 give 3000.
            if (start > Long.MAX_VALUE - offset) Long.MAX_VALUE else start + offset
        }
        else -> (start - (obtarenStartTime - confStartTime)).coerceAtLeast(0L)
    }
}

/**
 * 把 Dinger SDK 中的转写结果解析为实时转写模型。
 * @param result Dinger SDK 推送的转写结果。
 * @param expectedTaskId 当前实时分钟家族会话对应的 Dinger 任务 ID。
 * @param confStartTime Dinger 会议开始时间。
 * @param obtarenStartTime 千问建会响应中的会议开始时间戳。
 * @return 解析成功时返回实时转写；不属于当前任务、事件类型不符、文本为空或 JSON 解析失败时返回 null。
 */
fun parseDingerRealtimeTranscript(
    result: TranscribeResult,
    expectedTaskId: Long,
    confStartTime: Long = 0L,
    obtarenStartTime: Long = 0L
): RealtimeTranscript? {
    // Only JSONException is caught, so malformed content yields null instead of an exception.
    try {
        // Pushes for another task, or with any eventEnum other than 4, are dropped before any JSON
        // is parsed.
        if (result.taskId != expectedTaskId || result.eventEnum != 4) {
            return null
        }
        // Null content becomes an empty string, which JSONObject rejects with JSONException, so
        // the function returns null through the catch.
        val payload = JSONObject(result.content.orEmpty())
        // optBoolean defaults to false, so a missing flag marks the item as an original
        // transcript.
        val isEn2Cn = payload.optBoolean("isTranslateResult", false)
        // A missing or non-positive timestamp becomes null here and 0 for the mapping, which
        // selects the startTime-based branches.
        val payloadTimestamp = payload.optLong("timestamp").takeIf { it > 0L }
        val startMs = mapDingerTranscriptStartMs(
            startTime = payload.optLong("startTime"),
            confStartTime = confStartTime,
            obtarenStartTime = obtarenStartTime,
            timestamp = payloadTimestamp ?: 0L
        )
        // The stable text joins the result of every stableResult entry in array order. Missing
        // entries or fields add nothing.
        val stable = buildString {
            val array = payload.optJSONArray("stableResult")
            if (array != null) {
                for (index in 0 until array.length()) {
                    append(array.optJSONObject(index)?.optString("result").orEmpty())
                }
            }
        }
        // The in-progress tail text. It is empty when dynamicResult is absent.
        val dynamic = payload.optJSONObject("dynamicResult")?.optString("result").orEmpty()
        // The language and index come from the first stable entry and fall back to dynamicResult
        // when that entry lacks them.
        val firstStable = payload.optJSONArray("stableResult")?.optJSONObject(0)
        val targetLang = firstStable?.optString("targetLang")
            .orEmpty()
            .ifBlank { payload.optJSONObject("dynamicResult")?.optString("targetLang").orEmpty() }
        // A negative or missing first-stable index falls through to the dynamic index, and -1
        // means no index. transcriptIdentity then keys the item by its time position instead.
        val index = firstStable?.optLong("index", -1L)?.takeIf { it >= 0L }
            ?: payload.optJSONObject("dynamicResult")?.optLong("index", -1L)
            ?: -1L
        // Blank combined text returns null from the whole function, so this parser never gives
        // listeners an empty transcript.
        val text = (stable + dynamic).ifBlank { return null }
        // The mapped start time also serves as the sequence, and final is true only for textType
        // "ParagraphEnd".
        return RealtimeTranscript(
            sequence = startMs,
            text = text,
            `final` = result.textType == "ParagraphEnd",
            startMs = startMs,
            stableText = stable,
            dynamicText = dynamic,
            isTranslationResult = isEn2Cn,
            translationLanguage = targetLang,
            translationIndex = index,
            timestamp = payloadTimestamp
        )
    } catch (e: JSONException) {
        return null
    }
}

/**
 * Copies the internal language entry field by field into the public model exposed through
 * translationCapabilities.
 */
internal fun DingerRealtimeLanguage.toPublicLanguage() = RealtimeTranslationLanguage(
    key = key,
    name = name,
    nativeName = nativeName,
    tips = tips,
    matchId = matchId,
    commerceAvailable = commerceAvailable
)

/**
 * Implements RealtimeMinutesSession for one device session. When injectedMarkGateway or
 * injectedLanguageGateway is null, the class creates the matching RPC gateway lazily.
 * observeServerPush decides whether transcript and note push handlers are registered once the RTC
 * task exists. A null locationClient turns the record location flow off entirely.
 */
internal class DingerRealtimeMinutesSession(
    override val sessionId: String,
    override val request: RealtimeMinutesRequest,
    internal val dingerSession: DingerSession,
    private val backend: RtcTranslateTaskRealtimeMinutesBackend,
    private val taskGateway: DingerRealtimeTaskGateway,
    private val recordTaskGateway: DingerRecordTaskGateway,
    private val fileTitleGateway: DingerRealtimeFileTitleGateway,
    private val injectedMarkGateway: DingerRealtimeMarkGateway? = null,
    private val injectedLanguageGateway: DingerRealtimeLanguageGateway? = null,
    private val observeServerPush: Boolean = true,
    private val locationClient: DingerLocationClient? = null
) : RealtimeMinutesSession {
    // Snapshot taken under the monitor in onLocationPermissionResult, so the notification and the
    // location request can run outside the lock. client is null and fid is 0 when no location
    // request should be made.
    data class LocationRequestResult(
        val state: DingerRealtimeLocationState,
        val fid: Long,
        val client: DingerLocationClient?
    )

    // Lifecycle of the server record task. createRecordTask sets CREATING; its success sets
    // CREATED and its failure returns to NOT_CREATED. closeRecordTaskReporting sets CLOSED.
    // updateRecordTask reports only while the task is CREATED.
    enum class RecordTaskLifecycle {
        NOT_CREATED,
        CREATING,
        CREATED,
        CLOSED
    }

    // The numeric device id placed in every RPC request model.
    private val dingerDeviceId: Long = dingerSession.deviceId.toLong()
    // The listener lists are copy-on-write, so each notification iterates a snapshot and a
    // listener may add or remove itself during a callback.
    private val stateListeners = CopyOnWriteArrayList<RealtimeMinutesStateListener>()
    private val transcriptListeners = CopyOnWriteArrayList<RealtimeMinutesTranscriptListener>()
    private val titleListeners = CopyOnWriteArrayList<RealtimeMinutesTitleListener>()
    private val incognitoListeners = CopyOnWriteArrayList<RealtimeMinutesIncognitoListener>()
    private val voiceBroadcastListeners = CopyOnWriteArrayList<RealtimeMinutesVoiceBroadcastListener>()
    private val noteListeners = CopyOnWriteArrayList<RealtimeMinutesNoteListener>()
    private val locationListeners = CopyOnWriteArrayList<DingerRealtimeLocationListener>()
    // Notes keyed by noteId, kept in insertion order. Every access synchronizes on the map itself,
    // not on the session.
    private val notesById = linkedMapOf<String, RealtimeMinutesMark>()
    // The latest transcript for each transcriptIdentity key, so a later partial result replaces an
    // earlier one for the same segment. It is guarded by its own monitor.
    private val transcriptsByIdentity = linkedMapOf<String, RealtimeTranscript>()

    // Routes device recording status changes to onDeviceRecordingStatusChanged once attachToDevice
    // has registered it.
    private val recordingStatusListener: RecordingStatusListener =
        RecordingStatusListener(::onDeviceRecordingStatusChanged)

    // Device-reported notes are merged unless the session has ended or the note id is blank.
    // Unlike handleNotePush, this path fires only onNoteListChanged, through mergeNote, and not
    // onNoteChanged.
    private val deviceNoteListener: DingerDeviceNoteListener =
        DingerDeviceNoteListener { note ->
            if (state != RealtimeMinutesState.ENDED && !note.noteId.isBlank()) {
                mergeNote(
                    RealtimeMinutesMark(
                        note.noteId,
                        note.relativeTimeMs,
                        note.content,
                        note.state,
                        note.noteType
                    )
                )
            }
        }

    // Single daemon thread that runs the record keep-alive. closeRecordTaskReporting shuts it down
    // for good.
    private val sessionScheduler: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "DingerRealtimeScheduler").apply { isDaemon = true }
        }

    // Built on first use, so the RPC gateway exists only when no gateway was injected.
    private val markGateway: DingerRealtimeMarkGateway by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        injectedMarkGateway ?: RpcDingerRealtimeMarkGateway()
    }
    private val languageGateway: DingerRealtimeLanguageGateway by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        injectedLanguageGateway ?: RpcDingerRealtimeLanguageGateway()
    }

    // Changed only by updateTitle, after trimming. It is also the record file name and part of the
    // record task signature.
    @Volatile
    override var title: String = request.title
        private set

    override val supportsIncognitoMode: Boolean = true

    // Changed only through applyIncognitoSettings, after the server accepted an update or a
    // refresh returned the current settings.
    @Volatile
    override var incognitoMode: Boolean = false
        private set

    @Volatile
    override var incognitoTranscriptRetained: Boolean = false
        private set

    // The initial mode comes from the request: no targets gives OFF, the real time translation
    // scene gives BIDIRECTIONAL, and anything else gives REALTIME. The config is later normalized
    // against the language capabilities, and it is replaced only after the server accepts an
    // update.
    @Volatile
    private var currentTranslationConfig: RealtimeTranslationConfig = RealtimeTranslationConfig(
        mode = when {
            request.targetLanguages.isEmpty() -> RealtimeTranslationMode.OFF
            request.scene == SCENE_REAL_TIME_TRANSLATION ->
                RealtimeTranslationMode.BIDIRECTIONAL
            else -> RealtimeTranslationMode.REALTIME
        },
        sourceLanguage = request.sourceLanguage,
        targetLanguages = request.targetLanguages
    )

    // The last mode other than OFF. ownTranscript uses it to label translation results that arrive
    // after translation was turned off; it defaults to REALTIME.
    @Volatile
    private var latestEnabledTranslationMode: RealtimeTranslationMode =
        currentTranslationConfig.mode.takeIf { it != RealtimeTranslationMode.OFF }
            ?: RealtimeTranslationMode.REALTIME

    // Null until queryLanguageCapabilities succeeds. While it is null, normalization and
    // validation pass configs through unchanged.
    @Volatile
    private var languageCapabilities: DingerRealtimeLanguageCapabilities? = null

    // Changed only through updateState, which also adds up elapsed time. ENDED is final.
    @Volatile
    override var state: RealtimeMinutesState = RealtimeMinutesState.IDLE
        private set

    // The RTC translate task id. It is set from the create receipt and again by the backend's
    // onTaskCreated. At 0, updateTranslation rejects every request.
    @Volatile
    override var taskId: Long = 0L
        private set

    @Volatile
    override var taskUuid: String = ""
        private set

    @Volatile
    override var confId: String = ""
        private set

    @Volatile
    override var endType: RealtimeMinutesEndType? = null
        private set

    // Set with endType and errorMessage in end(). onDeviceDisconnected writes it earlier, so
    // backend callbacks can recognize the disconnection.
    @Volatile
    override var errorCode: String = ""
        private set

    @Volatile
    override var errorMessage: String = ""
        private set

    // Set by the backend listener's onCompleted before end() runs.
    @Volatile
    override var result: RealtimeMinutesResult? = null
        private set

    override var audioFile: RealtimeMinutesAudioFile? = null
        private set

    // Wall-clock time of the last state change, pause change or duration sync. updateState and
    // updatePaused add the time since then to elapsedDurationMs while time counts.
    @Volatile
    private var stateUpdatedAt: Long = System.currentTimeMillis()

    // The frozen recording duration. While time counts, currentElapsedDurationMs reads the device
    // clock instead.
    @Volatile
    private var elapsedDurationMs: Long = 0L

    // Counters kept by writeAudio. sentBytes counts chunks the backend accepted; droppedBytes
    // counts chunks it refused and anything written while not running.
    @Volatile
    override var sentBytes: Long = 0L
        private set

    @Volatile
    override var droppedBytes: Long = 0L
        private set

    override var bufferedBytes: Int = 0
        private set

    // Changed only through updatePaused. pauseInternal leaves it alone until translation is
    // configured.
    @Volatile
    override var isPaused: Boolean = false
        private set

    // The confirmed broadcast state reported to listeners. voiceBroadcastTargetEnabled holds the
    // requested state while a backend call is in flight.
    @Volatile
    private var currentVoiceBroadcastEnabled: Boolean = false

    // Sent as the realtime_asr attribute of the record task. It is true while the session is live
    // and false once it finishes, is cancelled or fails.
    @Volatile
    internal var realtimeAsr: Boolean = true

    // Server record task state: RECORD_TASK_RUNNING, RECORD_TASK_PAUSE or RECORD_TASK_FINISH. Each
    // record task create and update sends it.
    @Volatile
    internal var recordState: Int = RECORD_TASK_RUNNING

    // The device recording id, 0 until a recording is started or adopted. The record task code
    // treats it as a start time in seconds and multiplies it by 1000.
    @Volatile
    internal var fid: Long = 0L

    // True once the device reports a valid recording. Start configuration waits for it, and
    // elapsed time counts only while it is true.
    @Volatile
    internal var deviceRecordingReady: Boolean = false

    // Raised by each setIncognitoSettings call. A refresh result is applied only if no set began
    // after the refresh started, so an older query cannot undo a newer setting.
    @Volatile
    private var incognitoSettingsVersion: Long = 0L

    // The fid the current location flow belongs to. isCurrentLocationFlow ignores callbacks that
    // carry a different fid.
    @Volatile
    private var locationTaskFid: Long = 0L

    // locationFlowStarted and locationFlowCompleted mark the start and end of one location flow
    // per fid. onDeviceRecordingReady resets both, and end() forces completed.
    @Volatile
    private var locationFlowStarted: Boolean = false

    @Volatile
    private var locationFlowCompleted: Boolean = false

    // A valid location already stored on the server record task. With it, the flow can become
    // AVAILABLE without asking for permission.
    @Volatile
    private var knownRecordLocation: DingerLocation? = null

    // A newly obtained location waiting to be sent with the next record task update. It is cleared
    // when an update that carries it succeeds.
    @Volatile
    private var pendingRecordLocation: DingerLocation? = null

    // Location status shown to location listeners. It is replaced only under the session monitor
    // and published outside it.
    @Volatile
    var realtimeLocationState: DingerRealtimeLocationState =
        DingerRealtimeLocationState()
        private set

    // A title waiting to go through fileTitleGateway after a record task update succeeds.
    // pendingFileTitleFid ties it to a recording, and 0 matches any fid. The generation counters
    // allow one request in flight per title generation, and -1 means none is in flight.
    private var pendingFileTitle: String? = null
    private var pendingFileTitleFid: Long = 0L
    private var pendingFileTitleGeneration: Long = 0L
    private var fileTitleInFlightGeneration: Long = -1L

    @Volatile
    private var recordTaskLifecycle: RecordTaskLifecycle = RecordTaskLifecycle.NOT_CREATED

    // Signature of the last record task report. An unforced report with the same signature is
    // skipped, and a failed report clears it so the next attempt is sent.
    @Volatile
    internal var lastRecordSignature: String = ""
    // The periodic forced record update. It is replaced or cancelled only while the session
    // monitor is held.
    private var recordKeepAliveTask: ScheduledFuture<*>? = null
    // Set after the note push handler is registered following RTC task creation, and cleared in
    // end() when it is removed.
    private var notePushHandlerRegistered: Boolean = false

    // Guards attachToDevice and detachFromDevice, so device listeners are added and removed at
    // most once each.
    @Volatile
    private var recordingStatusAttached: Boolean = false

    // Set when the backend reports onRunning. It is one of the conditions
    // configureRealtimeTaskIfReady waits for.
    @Volatile
    private var conferenceReady: Boolean = false

    // True after the first successful translate task configuration. After that, onRunning
    // republishes RUNNING instead of configuring again.
    @Volatile
    private var translateConfigured: Boolean = false

    // Set while the configuration request is in flight, so concurrent callers of
    // configureRealtimeTaskIfReady do not send it twice. failStart clears it.
    @Volatile
    private var translateConfigPending: Boolean = false

    // True while the device audio stream feeds writeAudio.
    @Volatile
    private var audioAttached: Boolean = false

    // Conference start time from the RTC receipt. handleTranscriptPush uses it to map transcript
    // times.
    @Volatile
    private var confStartTimeMs: Long = 0L

    private var transcriptHandlerRegistered: Boolean = false

    // Set once, by requestCompletion, failStart, end or onDeviceDisconnected. After that, control
    // calls and most async callbacks are ignored and elapsed time stays frozen.
    @Volatile
    private var completionRequested: Boolean = false

    // Created in onRtcTranslateTaskCreated. Until then finish and disconnection fall back to
    // ending the session directly.
    @Volatile
    private var backendSession: RealtimeMinutesBackendSession? = null

    // The callback given to launch. It is answered at most once, on reaching RUNNING, on failStart
    // or on disconnection, by swapping it to null under the monitor.
    private var startCallback: QNCallback<RealtimeMinutesSession>? = null
    private var voiceBroadcastTargetEnabled: Boolean = false
    // Each broadcast request raises this generation. A backend reply is applied only if its
    // generation and target are still current, and end() raises it to drop every pending reply.
    private var voiceBroadcastOperationGeneration: Int = 0
    // Records that broadcast was on at pause time, so onRunning turns it back on after resume. It
    // is cleared when the caller disables broadcast or the session ends.
    private var restoreVoiceBroadcastAfterPause: Boolean = false

    // Set when the capability query finishes either way, so a failed query does not block start.
    @Volatile
    private var languageCapabilitiesReady = false

    // Kept in fields so end() passes the same instances to removeListener and
    // removeNoteEventListener.
    private val transcriptPushListener: (TranscribeResult) -> Unit = ::handleTranscriptPush
    private val notePushListener: (RealtimeMinutesMark) -> Unit = DingerNotePushListener(this)

    internal val deviceConnectionReady: Boolean
        get() = dingerSession.protocolConnected

    override val translationConfig: RealtimeTranslationConfig
        get() = currentTranslationConfig

    // Mapped to public models on each read. It is null until the capability query succeeds.
    override val translationCapabilities: RealtimeTranslationCapabilities?
        get() = languageCapabilities?.let { capabilities ->
            RealtimeTranslationCapabilities(
                defaultSourceLanguage = capabilities.defaultSourceLanguage,
                sourceLanguages = capabilities.sourceLanguages.map { it.toPublicLanguage() },
                targetLanguages = capabilities.targetLanguages.map { it.toPublicLanguage() },
                bidirectionalLanguages = capabilities.bidirectionalLanguages.map {
                    it.toPublicLanguage()
                },
                unavailableMessage = capabilities.unavailableMessage
            )
        }

    // False until the backend session exists.
    override val supportsVoiceBroadcast: Boolean
        get() = backendSession?.supportsVoiceBroadcast == true

    override val voiceBroadcastEnabled: Boolean
        get() = currentVoiceBroadcastEnabled

    // Snapshot copies taken under the map monitors, so callers can iterate them without holding a
    // lock.
    override val transcripts: List<RealtimeTranscript>
        get() = synchronized(transcriptsByIdentity) { transcriptsByIdentity.values.toList() }

    override val notes: List<RealtimeMinutesMark>
        get() = synchronized(notesById) { notesById.values.toList() }

    // Only the first launch of an IDLE session is accepted; otherwise check throws
    // IllegalStateException. The callback is stored before start() so that a failure during start
    // can report through it.
    internal fun launch(startCallback: QNCallback<RealtimeMinutesSession>) {
        synchronized(this) {
            check(this.startCallback == null && state == RealtimeMinutesState.IDLE) {
                "Dinger realtime session has already been launched: $sessionId"
            }
            this.startCallback = startCallback
        }
        start()
    }

    // A newly added listener receives the current state and pause flag at once. Adding the same
    // listener again does nothing.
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

    // A new listener is told the current confirmed broadcast state straight away.
    override fun addVoiceBroadcastListener(listener: RealtimeMinutesVoiceBroadcastListener) {
        if (voiceBroadcastListeners.addIfAbsent(listener)) {
            listener.onVoiceBroadcastChanged(this, voiceBroadcastEnabled)
        }
    }

    override fun removeVoiceBroadcastListener(listener: RealtimeMinutesVoiceBroadcastListener) {
        voiceBroadcastListeners.remove(listener)
    }

    // A new listener receives the current note list straight away.
    override fun addNoteListener(listener: RealtimeMinutesNoteListener) {
        if (noteListeners.addIfAbsent(listener)) {
            listener.onNoteListChanged(this, notes)
        }
    }

    override fun removeNoteListener(listener: RealtimeMinutesNoteListener) {
        noteListeners.remove(listener)
    }

    // A new listener receives the current location state straight away.
    fun addLocationListener(listener: DingerRealtimeLocationListener) {
        if (locationListeners.addIfAbsent(listener)) {
            listener.onLocationStateChanged(realtimeLocationState)
        }
    }

    fun removeLocationListener(listener: DingerRealtimeLocationListener) {
        locationListeners.remove(listener)
    }

    // Moves PERMISSION_REQUIRED to REQUESTING_PERMISSION and returns true, so the caller can show
    // the permission prompt. In any other state, after the flow completed or after the session
    // ended, it returns false. Listeners are notified outside the lock.
    fun beginLocationPermissionRequest(): Boolean {
        val requesting = synchronized(this) {
            if (realtimeLocationState.status == DingerRealtimeLocationStatus.PERMISSION_REQUIRED &&
                !locationFlowCompleted && state != RealtimeMinutesState.ENDED
            ) {
                DingerRealtimeLocationState(DingerRealtimeLocationStatus.REQUESTING_PERMISSION)
                    .also { realtimeLocationState = it }
            } else {
                null
            }
        } ?: return false
        notifyLocationState(requesting)
        return true
    }

    // Accepted only while the flow is waiting on permission. A grant with a client starts a
    // one-shot location for the fid captured now, so acceptLocatedPosition discards a fix that
    // arrives after the recording changed. A denial, or no client, completes the flow as
    // UNAVAILABLE.
    fun onLocationPermissionResult(granted: Boolean) {
        val locationRequest = synchronized(this) {
            val status = realtimeLocationState.status
            if (!locationFlowCompleted && state != RealtimeMinutesState.ENDED &&
                (status == DingerRealtimeLocationStatus.PERMISSION_REQUIRED ||
                    status == DingerRealtimeLocationStatus.REQUESTING_PERMISSION)
            ) {
                val client = locationClient
                if (granted && client != null) {
                    val locating = DingerRealtimeLocationState(DingerRealtimeLocationStatus.LOCATING)
                    realtimeLocationState = locating
                    LocationRequestResult(locating, locationTaskFid, client)
                } else {
                    locationFlowCompleted = true
                    val unavailable = DingerRealtimeLocationState(DingerRealtimeLocationStatus.UNAVAILABLE)
                    realtimeLocationState = unavailable
                    LocationRequestResult(unavailable, 0L, null)
                }
            } else {
                null
            }
        } ?: return
        notifyLocationState(locationRequest.state)
        // client is null in the unavailable case, so no location request is made.
        locationRequest.client?.startOnceLocation(
            object : DingerLocationCallback {
                override fun onSuccess(location: DingerLocation) {
                    acceptLocatedPosition(locationRequest.fid, location)
                }

                override fun onFailure(code: String, message: String) {
                    DingerTraceUtils.i(
                        TAG,
                        "[location] failed fid=${locationRequest.fid} code=$code msg=$message"
                    )
                    completeLocationUnavailable(locationRequest.fid)
                }
            }
        )
    }

    // Reads the device's live duration only while time counts and no completion is pending;
    // otherwise it returns the frozen value.
    override fun currentElapsedDurationMs(nowMs: Long): Long =
        if (completionRequested || !countsElapsedDuration(state)) elapsedDurationMs
        else dingerSession.recordingDurationMs(nowMs)

    // length is clamped to the chunk size, so length 4096 on a 3000-byte chunk counts 3000 bytes.
    // The bytes count as dropped while the session is not RUNNING, is paused or is finishing, and
    // when the backend is missing or refuses them. The chunk is copied to validLength, so the
    // backend never sees bytes past length.
    override fun writeAudio(
        chunk: ByteArray,
        length: Int,
        format: RealtimeAudioFormat
    ) {
        // Empty writes are ignored and counted nowhere.
        if (length <= 0 || chunk.isEmpty()) return
        val validLength = length.coerceAtMost(chunk.size)
        if (state != RealtimeMinutesState.RUNNING || isPaused || completionRequested) {
            droppedBytes += validLength
            return
        }
        val target = backendSession
        if (target == null || !target.writeAudio(chunk.copyOf(validLength), format)) {
            droppedBytes += validLength
        } else {
            sentBytes += validLength
        }
    }

    // Allowed once, from IDLE. The state moves to CREATING under the lock, so a second concurrent
    // start is rejected. The three calls below start the asynchronous legs that
    // configureRealtimeTaskIfReady later joins.
    override fun start() {
        synchronized(this) {
            if (state != RealtimeMinutesState.IDLE || completionRequested) {
                DingerTraceUtils.w(
                    TAG,
                    "[start] rejected sessionId=$sessionId " +
                        "deviceId=${dingerSession.deviceId} state=$state completionRequested=$completionRequested"
                )
                return
            }
            updateState(RealtimeMinutesState.CREATING)
        }
        DingerTraceUtils.i(
            TAG,
            "[start] start sessionId=$sessionId deviceId=${dingerSession.deviceId}"
        )
        attachToDevice()
        queryLanguageCapabilities()
        ensureRecording()
    }

    // Called from onDeviceRecordingReady once a fid exists. The receipt continues in
    // onRtcTranslateTaskCreated, and any error fails the start at the create stage.
    private fun createRtcTranslateTask() {
        DingerTraceUtils.i(
            TAG,
            "[dingtalk][A1] DingerRealtimeMinutesSession.createRtcTranslateTask enter " +
                "deviceId=$dingerDeviceId accountType=${request.accountType} " +
                "accountId=${request.accountId} title=${request.title.ifBlank { "<default>" }} " +
                "attributes.size=${request.attributes.size} audioSource=${request.audioSource} " +
                "multiClientJoin=${request.multiClientJoin} sourceLanguage=${request.sourceLanguage} " +
                "targetLanguages.size=${request.targetLanguages.size} scene='${request.scene}'"
        )
        val requestId = RpcHelper.buildRequestId()
        DingerTraceUtils.i(
            TAG,
            "[createRtcTranslateTask] start sessionId=$sessionId deviceId=$dingerDeviceId requestId=$requestId"
        )
        taskGateway.createTask(
            CreateRtcTranslateTaskRequestModel().apply {
                deviceId = dingerDeviceId
                accountType = request.accountType
                accountId = request.accountId
                this.requestId = requestId
                attributes = request.attributes
                // Reports the locally reported owtSdkVersion under the
                // owt_version_attribute_selector key.
                deviceSpecAttributes = mapOf(
                    "owt_version_attribute_selector" to
                        OneRtcRuntimeInfo.owtSdkVersion()
                )
            },
            object : QNCallback<DingerRealtimeTaskReceipt> {
                override fun onSuccess(result: DingerRealtimeTaskReceipt) {
                    this@DingerRealtimeMinutesSession.onRtcTranslateTaskCreated(result)
                }

                override fun onException(qnError: QNError) {
                    DingerTraceUtils.i(
                        TAG,
                        "[dingtalk][A1] DingerRealtimeMinutesSession.createRtcTranslateTask failed " +
                            "deviceId=${this@DingerRealtimeMinutesSession.dingerDeviceId} " +
                            "code=${qnError.code} message=${qnError.reason}"
                    )
                    failStart(qnError, STAGE_CREATE_RTC_TASK)
                }
            }
        )
    }

    // Enabling keeps the current transcript retention choice, while disabling always sends
    // retention as on. The always-on default is not sent.
    override fun setIncognitoMode(
        enabled: Boolean,
        callback: RealtimeMinutesSettingCallback
    ) {
        setIncognitoSettings(
            enabled = enabled,
            transcriptEnabled = if (enabled) incognitoTranscriptRetained else true,
            alwaysEnabled = null,
            callback = callback
        )
    }

    // Needs a recording fid. The server record task is updated first, and local flags change and
    // the device is told only on success, so a server failure leaves local and device state
    // untouched.
    override fun setIncognitoSettings(
        enabled: Boolean,
        transcriptEnabled: Boolean,
        alwaysEnabled: Boolean?,
        callback: RealtimeMinutesSettingCallback
    ) {
        val currentFid = fid.takeIf { it > 0L } ?: run {
            callback.onFailure(
                QNError(
                    ERROR_INCOGNITO_CONTEXT,
                    "A1 recording context is unavailable"
                )
            )
            return
        }
        // Transcripts are only dropped while incognito mode is on.
        val retainTranscript = transcriptEnabled || !enabled
        // The version bump makes any refresh already in flight ignore its result.
        synchronized(this) { incognitoSettingsVersion += 1L }
        // Values go out as "1" or "0" strings, and the always key is sent only when alwaysEnabled
        // is not null.
        val attributes = buildMap {
            put(ATTRIBUTE_ENABLE_INCOGNITO_MODE, enabled.toSettingValue())
            put(ATTRIBUTE_ENABLE_INCOGNITO_TRANSCRIBE, retainTranscript.toSettingValue())
            if (alwaysEnabled != null) {
                put(ATTRIBUTE_ALWAYS_INCOGNITO_MODE, alwaysEnabled.toSettingValue())
            }
        }
        recordTaskGateway.updateTask(
            UpdateRecordTaskRequestModel().apply {
                accountType = request.accountType
                accountId = request.accountId
                fid = currentFid
                deviceId = dingerDeviceId
                requestId = RpcHelper.buildRequestId()
                timestamp = System.currentTimeMillis()
                this.attributes = attributes
            },
            object : QNCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    this@DingerRealtimeMinutesSession.applyIncognitoSettings(
                        enabled = enabled,
                        transcriptEnabled = retainTranscript
                    )
                    this@DingerRealtimeMinutesSession.syncIncognitoSettingsToDevice(
                        enabled = enabled,
                        alwaysEnabled = alwaysEnabled
                    )
                    callback.onSuccess()
                }

                override fun onException(qnError: QNError) = callback.onFailure(qnError)
            }
        )
    }

    // Sets the one-shot device mode, then the default mode whether or not the first call
    // succeeded. The caller's success does not wait for these device calls, and device failures
    // are not reported.
    private fun syncIncognitoSettingsToDevice(enabled: Boolean, alwaysEnabled: Boolean?) {
        dingerSession.setOneShotIncognitoMode(
            enabled,
            object : Callback<Unit> {
                override fun onSuccess(result: Unit) {
                    syncDefaultIncognitoMode(alwaysEnabled)
                }

                override fun onException(code: String, message: String) {
                    syncDefaultIncognitoMode(alwaysEnabled)
                }
            }
        )
    }

    // A null alwaysEnabled leaves the device default alone.
    private fun syncDefaultIncognitoMode(alwaysEnabled: Boolean?) {
        if (alwaysEnabled != null) {
            dingerSession.setDeviceIncognitoMode(alwaysEnabled, emptyCallback())
        }
    }

    // When the caller disables broadcast, any pending restore after resume is cancelled too, so a
    // later onRunning does not turn broadcast back on.
    override fun setVoiceBroadcastEnabled(
        enabled: Boolean,
        callback: RealtimeMinutesSettingCallback
    ) {
        if (!enabled) restoreVoiceBroadcastAfterPause = false
        setVoiceBroadcastInternal(
            enabled = enabled,
            config = currentTranslationConfig,
            callback = callback
        )
    }

    // Enabling needs a live, unpaused, RUNNING session with translation on and at least one
    // target. Disabling only needs a backend that supports broadcast. force resends even when the
    // confirmed and requested states already match; selection and translation updates use it to
    // apply new settings.
    private fun setVoiceBroadcastInternal(
        enabled: Boolean,
        config: RealtimeTranslationConfig,
        callback: RealtimeMinutesSettingCallback,
        force: Boolean = false
    ) {
        val target = backendSession
        if (target == null || !target.supportsVoiceBroadcast) {
            callback.onFailure(
                QNError(
                    ERROR_VOICE_BROADCAST_UNSUPPORTED,
                    "voice broadcast is not supported"
                )
            )
            return
        }
        if (enabled && (
                !acceptControl() ||
                    state != RealtimeMinutesState.RUNNING ||
                    isPaused ||
                    config.mode == RealtimeTranslationMode.OFF ||
                    config.targetLanguages.isEmpty()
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
        // When the confirmed and requested states already equal enabled and force is off, success
        // is reported at once with no backend call. Otherwise the new target and a new generation
        // are recorded, so replies to older requests are ignored.
        val operationGeneration = synchronized(this) {
            if (!force && currentVoiceBroadcastEnabled == enabled &&
                voiceBroadcastTargetEnabled == enabled
            ) {
                null
            } else {
                voiceBroadcastTargetEnabled = enabled
                ++voiceBroadcastOperationGeneration
            }
        } ?: run {
            callback.onSuccess()
            return
        }
        target.setVoiceBroadcastEnabled(
            enabled,
            config,
            object : RealtimeMinutesSettingCallback {
                // A reply to a superseded request, or one arriving after end, is dropped, and this
                // caller's callback is not invoked.
                override fun onSuccess() {
                    if (!isCurrentVoiceBroadcastOperation(operationGeneration, enabled)) return
                    updateVoiceBroadcast(enabled)
                    callback.onSuccess()
                }

                // On failure the target goes back to off. The confirmed state is switched off only
                // if this was an attempt to enable.
                override fun onFailure(qnError: QNError) {
                    if (!isCurrentVoiceBroadcastOperation(operationGeneration, enabled)) return
                    synchronized(this@DingerRealtimeMinutesSession) {
                        voiceBroadcastTargetEnabled = false
                    }
                    if (enabled) updateVoiceBroadcast(false)
                    callback.onFailure(qnError)
                }
            }
        )
    }

    // Options are loaded for the current translation config, and only when broadcast can be
    // configured right now.
    override fun loadVoiceBroadcastOptions(
        callback: RealtimeVoiceBroadcastOptionsCallback
    ) {
        val target = backendSession
        if (!canConfigureVoiceBroadcast() || target == null) {
            callback.onFailure(
                ERROR_VOICE_BROADCAST_UNAVAILABLE,
                "voice broadcast requires active translation"
            )
            return
        }
        target.loadVoiceBroadcastOptions(currentTranslationConfig, callback)
    }

    // After the backend accepts the mapping, broadcast that is already on is re-sent with force,
    // and that call answers the caller's callback. When broadcast is off, success is reported
    // straight away.
    override fun updateVoiceBroadcastSelections(
        languageMicMapping: Map<String, String>,
        callback: RealtimeMinutesSettingCallback
    ) {
        val target = backendSession
        if (!canConfigureVoiceBroadcast() || target == null) {
            callback.onFailure(
                QNError(
                    ERROR_VOICE_BROADCAST_UNAVAILABLE,
                    "voice broadcast requires active translation"
                )
            )
            return
        }
        target.updateVoiceBroadcastSelections(
            currentTranslationConfig,
            languageMicMapping,
            object : RealtimeMinutesSettingCallback {
                override fun onSuccess() {
                    if (!acceptControl()) {
                        callback.onFailure(
                            QNError(
                                ERROR_VOICE_BROADCAST_UNAVAILABLE,
                                "voice broadcast session has ended"
                            )
                        )
                        return
                    }
                    if (currentVoiceBroadcastEnabled) {
                        setVoiceBroadcastInternal(
                            enabled = true,
                            config = currentTranslationConfig,
                            callback = callback,
                            force = true
                        )
                    } else {
                        callback.onSuccess()
                    }
                }

                override fun onFailure(qnError: QNError) {
                    callback.onFailure(qnError)
                }
            }
        )
    }

    // Unlike the enable path in setVoiceBroadcastInternal, this check does not look at isPaused.
    private fun canConfigureVoiceBroadcast(): Boolean =
        supportsVoiceBroadcast &&
            acceptControl() &&
            state == RealtimeMinutesState.RUNNING &&
            currentTranslationConfig.mode != RealtimeTranslationMode.OFF &&
            currentTranslationConfig.targetLanguages.isNotEmpty()

    // A reply is current only before ENDED, with the same generation and the same requested state.
    private fun isCurrentVoiceBroadcastOperation(generation: Int, enabled: Boolean): Boolean =
        synchronized(this) {
            state != RealtimeMinutesState.ENDED &&
                voiceBroadcastOperationGeneration == generation &&
                voiceBroadcastTargetEnabled == enabled
        }

    // Listeners are notified only on an actual change.
    private fun updateVoiceBroadcast(enabled: Boolean) {
        if (currentVoiceBroadcastEnabled == enabled) return
        currentVoiceBroadcastEnabled = enabled
        voiceBroadcastListeners.forEach {
            it.onVoiceBroadcastChanged(this@DingerRealtimeMinutesSession, enabled)
        }
    }

    // Reads the server record task. The incognito flags are applied, and the server location is
    // passed to prepareRecordLocation, only if no setIncognitoSettings began after this call. The
    // callback succeeds either way.
    override fun refreshIncognitoMode(callback: RealtimeMinutesSettingCallback) {
        val model = buildIncognitoQueryRequest(callback) ?: return
        val settingsVersion = synchronized(this) { incognitoSettingsVersion }
        recordTaskGateway.queryTask(
            model,
            object : QNCallback<DingerRecordTaskIncognitoSettings> {
                override fun onSuccess(result: DingerRecordTaskIncognitoSettings) {
                    if (this@DingerRealtimeMinutesSession
                            .isCurrentIncognitoSettingsVersion(settingsVersion)
                    ) {
                        this@DingerRealtimeMinutesSession.applyIncognitoSettings(
                            enabled = result.enabled,
                            transcriptEnabled = result.retainTranscript
                        )
                        this@DingerRealtimeMinutesSession.prepareRecordLocation(result.location)
                    }
                    callback.onSuccess()
                }

                override fun onException(qnError: QNError) = callback.onFailure(qnError)
            }
        )
    }

    private fun isCurrentIncognitoSettingsVersion(version: Long): Boolean =
        synchronized(this) { incognitoSettingsVersion == version }

    // Without a positive fid it reports ERROR_INCOGNITO_CONTEXT through the callback and returns
    // null, so callers simply return.
    private fun buildIncognitoQueryRequest(
        callback: RealtimeMinutesSettingCallback
    ): QueryRecordTaskRequestModel? {
        val currentFid = fid.takeIf { it > 0L }
        if (currentFid == null) {
            callback.onFailure(
                QNError(
                    ERROR_INCOGNITO_CONTEXT,
                    "A1 recording context is unavailable"
                )
            )
            return null
        }
        return QueryRecordTaskRequestModel().apply {
            accountType = request.accountType
            accountId = request.accountId
            this.fid = currentFid
            deviceId = dingerDeviceId
            requestId = RpcHelper.buildRequestId()
        }
    }

    // Both flags are written before any listener runs, so a listener that reads the session sees
    // both new values. Mode listeners and retention listeners fire separately, each only for what
    // changed.
    private fun applyIncognitoSettings(enabled: Boolean, transcriptEnabled: Boolean) {
        val modeChanged = incognitoMode != enabled
        val transcriptChanged = incognitoTranscriptRetained != transcriptEnabled
        if (!modeChanged && !transcriptChanged) return
        incognitoMode = enabled
        incognitoTranscriptRetained = transcriptEnabled
        if (modeChanged) {
            incognitoListeners.forEach {
                it.onIncognitoModeChanged(this@DingerRealtimeMinutesSession, enabled)
            }
        }
        if (transcriptChanged) {
            incognitoListeners.forEach {
                it.onIncognitoTranscriptRetainedChanged(
                    this@DingerRealtimeMinutesSession,
                    transcriptEnabled
                )
            }
        }
    }

    // Starts one location flow per fid, and only once the record task is CREATED and before the
    // session ends. A valid location already on the server is kept. The device setting
    // enable_record_location then decides the next step, and a failed settings query ends the flow
    // as HIDDEN.
    private fun prepareRecordLocation(location: DingerLocation?) {
        if (locationClient == null) return
        val expectedFid: Long
        synchronized(this) {
            expectedFid = fid
            if (expectedFid <= 0L || recordTaskLifecycle != RecordTaskLifecycle.CREATED ||
                state == RealtimeMinutesState.ENDED || locationFlowStarted
            ) return
            locationTaskFid = expectedFid
            locationFlowStarted = true
            knownRecordLocation = if (location == null || !location.isValid()) null else location
            realtimeLocationState = DingerRealtimeLocationState(DingerRealtimeLocationStatus.CHECKING)
        }
        notifyLocationState(realtimeLocationState)
        dingerSession.queryDeviceSettings(
            listOf("enable_record_location"),
            object : Callback<Map<String, String>> {
                override fun onSuccess(result: Map<String, String>) {
                    applyLocationSetting(
                        expectedFid,
                        isEnabledSetting(result["enable_record_location"])
                    )
                }

                override fun onException(code: String, message: String) {
                    DingerTraceUtils.i(
                        TAG,
                        "[location] query setting failed fid=$expectedFid code=$code msg=$message"
                    )
                    completeLocationHidden(expectedFid)
                }
            }
        )
    }

    // With the setting off the result is HIDDEN. With the setting on, a known location gives
    // AVAILABLE, no client gives UNAVAILABLE, and otherwise the flow waits in PERMISSION_REQUIRED
    // for the permission calls. Every outcome except the last completes the flow.
    private fun applyLocationSetting(expectedFid: Long, enabled: Boolean) {
        val locationState = synchronized(this) {
            if (!isCurrentLocationFlow(expectedFid)) return
            val known = knownRecordLocation
            val next = if (!enabled) {
                locationFlowCompleted = true
                DingerRealtimeLocationState(DingerRealtimeLocationStatus.HIDDEN)
            } else if (known != null) {
                locationFlowCompleted = true
                DingerRealtimeLocationState(DingerRealtimeLocationStatus.AVAILABLE, known)
            } else if (locationClient == null) {
                locationFlowCompleted = true
                DingerRealtimeLocationState(DingerRealtimeLocationStatus.UNAVAILABLE)
            } else {
                DingerRealtimeLocationState(DingerRealtimeLocationStatus.PERMISSION_REQUIRED)
            }
            realtimeLocationState = next
            next
        }
        notifyLocationState(locationState)
    }

    // A valid fix becomes both known and pending, and a forced record task update carries it to
    // the server. An invalid fix ends the flow as UNAVAILABLE. Either way the flow is complete.
    private fun acceptLocatedPosition(expectedFid: Long, location: DingerLocation) {
        var accepted = false
        val locationState = synchronized(this) {
            if (!isCurrentLocationFlow(expectedFid)) return
            locationFlowCompleted = true
            val next = if (location.isValid()) {
                knownRecordLocation = location
                pendingRecordLocation = location
                accepted = true
                DingerRealtimeLocationState(DingerRealtimeLocationStatus.AVAILABLE, location)
            } else {
                DingerRealtimeLocationState(DingerRealtimeLocationStatus.UNAVAILABLE)
            }
            realtimeLocationState = next
            next
        }
        notifyLocationState(locationState)
        if (accepted) {
            DingerTraceUtils.i(
                TAG,
                "[location] accepted fid=$expectedFid poi=${!location.title.isBlank()} " +
                    "address=${!location.description.isBlank()}"
            )
            // Forced, so the report is sent even when the signature matches the last one.
            updateRecordTask(force = true)
        }
    }

    private fun completeLocationHidden(expectedFid: Long) {
        val locationState = synchronized(this) {
            if (!isCurrentLocationFlow(expectedFid)) return
            locationFlowCompleted = true
            DingerRealtimeLocationState(DingerRealtimeLocationStatus.HIDDEN)
                .also { realtimeLocationState = it }
        }
        notifyLocationState(locationState)
    }

    private fun completeLocationUnavailable(expectedFid: Long) {
        val locationState = synchronized(this) {
            if (!isCurrentLocationFlow(expectedFid)) return
            locationFlowCompleted = true
            DingerRealtimeLocationState(DingerRealtimeLocationStatus.UNAVAILABLE)
                .also { realtimeLocationState = it }
        }
        notifyLocationState(locationState)
    }

    // Callers hold the session monitor. A result counts only for the flow's own fid, while the
    // flow is still running, the recording fid is unchanged and the session has not ended.
    private fun isCurrentLocationFlow(expectedFid: Long): Boolean =
        locationFlowStarted && !locationFlowCompleted && locationTaskFid == expectedFid &&
            fid == expectedFid && state != RealtimeMinutesState.ENDED

    // Accepts "1" or "true". Anything else, including a missing key, reads as disabled.
    private fun isEnabledSetting(value: String?): Boolean =
        value == SETTING_ENABLED || value == "true"

    private fun notifyLocationState(locationState: DingerRealtimeLocationState) {
        locationListeners.forEach { it.onLocationStateChanged(locationState) }
    }

    // Blank titles and ended sessions return false, and an unchanged title returns true without
    // reporting anything. A new title becomes the pending file title for the current fid, goes out
    // in a forced record task update, and is then announced to title listeners.
    override fun updateTitle(title: String): Boolean {
        val normalized = title.trim()
        if (normalized.isEmpty() || !acceptControl()) return false
        if (this.title == normalized) return true
        this.title = normalized
        synchronized(this) {
            pendingFileTitle = normalized
            pendingFileTitleFid = fid
            pendingFileTitleGeneration += 1L
        }
        updateRecordTask(force = true)
        titleListeners.forEach { it.onTitleChanged(this, normalized) }
        return true
    }

    // Replaces the whole local list with the server list, so notes missing on the server are
    // dropped locally.
    override fun refreshNotes(callback: RealtimeMinutesSettingCallback) {
        val currentFid = fid.takeIf { it > 0L } ?: run {
            callback.onFailure(
                QNError(
                    ERROR_MARK_FID_UNAVAILABLE,
                    "recording fid is not ready"
                )
            )
            return
        }
        markGateway.queryNotes(
            QueryNoteListRequestModel().apply {
                accountId = request.accountId
                accountType = request.accountType
                this.fid = currentFid
                requestId = RpcHelper.buildRequestId()
            },
            object : QNCallback<List<RealtimeMinutesMark>> {
                override fun onSuccess(result: List<RealtimeMinutesMark>) {
                    synchronized(notesById) {
                        notesById.clear()
                        result.forEach { notesById[it.noteId] = it }
                    }
                    notifyNotesChanged()
                    callback.onSuccess()
                }

                override fun onException(qnError: QNError) = callback.onFailure(qnError)
            }
        )
    }

    // The elapsed time and wall-clock time are taken before validation, so the mark sits at the
    // moment of the call. The note is created on the server first and then mirrored to the device.
    override fun addMark(callback: RealtimeMinutesMarkCallback) {
        val relativeTime = currentElapsedDurationMs()
        val noteTime = System.currentTimeMillis()
        val model = buildNoteRequest(
            noteType = MARK_NOTE_TYPE,
            contentType = TEXT_CONTENT_TYPE,
            content = null,
            relativeTime = relativeTime,
            noteTime = noteTime,
            callback = callback
        ) ?: return
        // buildNoteRequest has already set fid to a positive value.
        createDeviceMark(model, model.fid!!, noteTime, callback)
    }

    // The text is trimmed, and whitespace-only text fails with ERROR_NOTE_CONTENT_EMPTY before any
    // request is made.
    override fun addTextNote(text: String, callback: RealtimeMinutesMarkCallback) {
        val content = text.trim()
        if (content.isEmpty()) {
            callback.onFailure(
                ERROR_NOTE_CONTENT_EMPTY,
                "text note content is empty"
            )
            return
        }
        createContentNote(
            noteType = TEXT_NOTE_TYPE,
            contentType = TEXT_CONTENT_TYPE,
            content = content,
            callback = callback
        )
    }

    override fun addImageNote(mediaId: String, callback: RealtimeMinutesMarkCallback) {
        val content = mediaId.trim()
        if (content.isEmpty()) {
            callback.onFailure(
                ERROR_NOTE_CONTENT_EMPTY,
                "image note mediaId is empty"
            )
            return
        }
        createContentNote(
            noteType = IMAGE_NOTE_TYPE,
            contentType = IMAGE_CONTENT_TYPE,
            content = content,
            callback = callback
        )
    }

    // Only notes already known locally can be edited: text notes, or marks that already have
    // content. On success the local copy takes the new content and listeners receive the updated
    // list.
    override fun updateTextNote(
        noteId: String,
        text: String,
        callback: RealtimeMinutesSettingCallback
    ) {
        val id = noteId.trim()
        val content = text.trim()
        if (id.isEmpty() || content.isEmpty()) {
            callback.onFailure(
                QNError(
                    ERROR_NOTE_CONTENT_EMPTY,
                    "noteId or text note content is empty"
                )
            )
            return
        }
        val existing = synchronized(notesById) { notesById[id] }
        // Reads as: existing is null, or the note is neither a text note nor a mark with content.
        if (existing == null ||
            existing.noteType != TEXT_NOTE_TYPE &&
            (existing.noteType != MARK_NOTE_TYPE ||
                existing.content.isBlank())
        ) {
            callback.onFailure(
                QNError(
                    ERROR_NOTE_NOT_FOUND,
                    "text note does not exist"
                )
            )
            return
        }
        markGateway.updateNote(
            UpdateNoteRequestModel().apply {
                accountId = request.accountId
                accountType = request.accountType
                this.noteId = id
                noteType = existing.noteType
                contentType = TEXT_CONTENT_TYPE
                this.content = content
                requestId = RpcHelper.buildRequestId()
            },
            object : QNCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    synchronized(notesById) {
                        notesById[id] = existing.copy(content = content)
                    }
                    notifyNotesChanged()
                    callback.onSuccess()
                }

                override fun onException(qnError: QNError) = callback.onFailure(qnError)
            }
        )
    }

    // The local entry is removed only after the server confirms the delete.
    override fun deleteNote(noteId: String, callback: RealtimeMinutesSettingCallback) {
        val id = noteId.trim()
        if (id.isEmpty()) {
            callback.onFailure(
                QNError(
                    ERROR_NOTE_CONTENT_EMPTY,
                    "noteId is empty"
                )
            )
            return
        }
        markGateway.deleteNote(
            DeleteNoteRequestModel().apply {
                accountId = request.accountId
                accountType = request.accountType
                this.noteId = id
                requestId = RpcHelper.buildRequestId()
            },
            object : QNCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    synchronized(notesById) { notesById.remove(id) }
                    notifyNotesChanged()
                    callback.onSuccess()
                }

                override fun onException(qnError: QNError) = callback.onFailure(qnError)
            }
        )
    }

    // Text and image notes go to the server only. The result is merged locally before the caller
    // is told.
    private fun createContentNote(
        noteType: Int,
        contentType: Int,
        content: String,
        callback: RealtimeMinutesMarkCallback
    ) {
        val relativeTime = currentElapsedDurationMs()
        val noteTime = System.currentTimeMillis()
        val model = buildNoteRequest(
            noteType = noteType,
            contentType = contentType,
            content = content,
            relativeTime = relativeTime,
            noteTime = noteTime,
            callback = callback
        ) ?: return
        markGateway.createNote(model, callback.mergingDingerCallback())
    }

    // The mark is merged locally first, then the device gets a remark with the same fid and wall
    // time. DeviceMarkCallback answers the caller, so a device failure other than the unsupported
    // case reports failure even though the server mark exists.
    private fun createDeviceMark(
        model: CreateNoteRequestModel,
        currentFid: Long,
        noteTime: Long,
        callback: RealtimeMinutesMarkCallback
    ) {
        markGateway.createNote(
            model,
            object : QNCallback<RealtimeMinutesMark> {
                override fun onSuccess(result: RealtimeMinutesMark) {
                    mergeNote(result)
                    // Mirror the mark on the device's own recording timeline.
                    // A device without the mark command (deviceCode=408) keeps the server mark.
                    dingerSession.sendRemark(currentFid, noteTime, REALTIME_STREAM_MARK_TYPE, DeviceMarkCallback(callback, result))
                }

                override fun onException(qnError: QNError) {
                    callback.onFailure(qnError.code, qnError.reason)
                }
            }
        )
    }

    // Before RUNNING, or without a positive fid, it reports through the callback and returns null,
    // so callers just return.
    private fun buildNoteRequest(
        noteType: Int,
        contentType: Int,
        content: String?,
        relativeTime: Long,
        noteTime: Long,
        callback: RealtimeMinutesMarkCallback
    ): CreateNoteRequestModel? {
        if (state != RealtimeMinutesState.RUNNING) {
            callback.onFailure(
                ERROR_MARK_UNAVAILABLE,
                "note requires a running session"
            )
            return null
        }
        val currentFid = fid.takeIf { it > 0L } ?: run {
            callback.onFailure(
                ERROR_MARK_FID_UNAVAILABLE,
                "recording fid is not ready"
            )
            return null
        }
        return CreateNoteRequestModel().apply {
            accountId = request.accountId
            accountType = request.accountType
            this.fid = currentFid
            deviceId = dingerDeviceId
            this.noteTime = noteTime
            this.noteType = noteType
            this.contentType = contentType
            this.content = content
            this.relativeTime = relativeTime
            requestId = RpcHelper.buildRequestId()
        }
    }

    // Checks run in order. First the session must be live, the task must exist and there may be at
    // most two targets. Next, OFF clears the targets, while other modes drop blanks and duplicates
    // and must keep one. Last, the config is normalized and checked against capabilities. Only
    // after the server accepts it is the config stored, broadcast adjusted and the record task
    // reported again.
    override fun updateTranslation(
        config: RealtimeTranslationConfig,
        callback: RealtimeMinutesSettingCallback
    ) {
        DingerTraceUtils.i(
            TAG,
            "[updateTranslation] mode=${config.mode} taskId=$taskId " +
                "deviceId=${dingerSession.deviceId} source=${config.sourceLanguage} " +
                "targets=${config.targetLanguages}"
        )
        if (!acceptControl() || taskId <= 0L || config.targetLanguages.size > MAX_TARGET_LANGUAGE_COUNT) {
            DingerTraceUtils.i(
                TAG,
                "[updateTranslation] rejected state=$state completion=$completionRequested"
            )
            callback.onFailure(
                QNError(
                    ERROR_TRANSLATION_CONFIG,
                    "translation config is invalid"
                )
            )
            return
        }
        // For example, ["en", "en"] passes the count check and becomes ["en"], while ["", ""] in
        // REALTIME becomes empty and is rejected below.
        val normalizedTargets = if (config.mode == RealtimeTranslationMode.OFF) emptyList()
        else config.targetLanguages.filter { it.isNotBlank() }.distinct()
        if (config.mode != RealtimeTranslationMode.OFF && normalizedTargets.isEmpty()) {
            DingerTraceUtils.i(
                TAG,
                "[updateTranslation] rejected empty targets"
            )
            callback.onFailure(
                QNError(
                    ERROR_TRANSLATION_CONFIG,
                    "target language is empty"
                )
            )
            return
        }
        val requestedConfig = normalizeTranslationConfig(
            config.copy(targetLanguages = normalizedTargets)
        )
        val capabilityError = validateTranslationConfig(requestedConfig)
        if (capabilityError.isNotBlank()) {
            DingerTraceUtils.i(
                TAG,
                "[updateTranslation] rejected unsupported language: $capabilityError"
            )
            callback.onFailure(
                QNError(
                    ERROR_TRANSLATION_UNAVAILABLE,
                    capabilityError
                )
            )
            return
        }
        taskGateway.updateTask(
            buildTranslationTaskRequest(dingerDeviceId, requestedConfig),
            object : QNCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    if (!acceptControl()) {
                        callback.onFailure(
                            QNError(
                                ERROR_TRANSLATION_CONFIG,
                                "session has ended"
                            )
                        )
                        return
                    }
                    currentTranslationConfig = requestedConfig
                    if (requestedConfig.mode != RealtimeTranslationMode.OFF) {
                        latestEnabledTranslationMode = requestedConfig.mode
                    }
                    // Turning translation off also turns broadcast off. Otherwise broadcast that
                    // is wanted is re-sent with force for the new languages. Both results are
                    // ignored through EMPTY_SETTING_CALLBACK.
                    if (requestedConfig.mode == RealtimeTranslationMode.OFF) {
                        setVoiceBroadcastInternal(
                            enabled = false,
                            config = requestedConfig,
                            callback = EMPTY_SETTING_CALLBACK
                        )
                    } else if (voiceBroadcastTargetEnabled) {
                        setVoiceBroadcastInternal(
                            enabled = true,
                            config = requestedConfig,
                            callback = EMPTY_SETTING_CALLBACK,
                            force = true
                        )
                    }
                    // The record task is reported again, forced, with realtimeAsr back on.
                    realtimeAsr = true
                    updateRecordTask(force = true)
                    DingerTraceUtils.i(
                        TAG,
                        "[updateTranslation] success mode=${requestedConfig.mode}"
                    )
                    callback.onSuccess()
                }

                override fun onException(qnError: QNError) {
                    DingerTraceUtils.i(
                        TAG,
                        "[updateTranslation] failed " +
                            "code=${qnError.code} msg=${qnError.reason}"
                    )
                    callback.onFailure(qnError)
                }
            }
        )
    }

    // Maps each mode to a server scene: OFF to transcription, REALTIME to simultaneous
    // interpretation and BIDIRECTIONAL to real time translation. This matches the initial config,
    // which treats SCENE_REAL_TIME_TRANSLATION as BIDIRECTIONAL.
    private fun buildTranslationTaskRequest(
        deviceId: Long,
        config: RealtimeTranslationConfig
    ): UpdateRtcTranslateTaskRequestModel = UpdateRtcTranslateTaskRequestModel().apply {
        this.deviceId = deviceId
        accountType = request.accountType
        accountId = request.accountId
        requestId = RpcHelper.buildRequestId()
        rtcTranslateTaskId = this@DingerRealtimeMinutesSession.taskId
        sourceLanguage = config.sourceLanguage
        targetLanguage = config.targetLanguages
        scene = when (config.mode) {
            RealtimeTranslationMode.OFF -> SCENE_TRANSCRIPTION
            RealtimeTranslationMode.REALTIME -> SCENE_INTERPRETATION
            RealtimeTranslationMode.BIDIRECTIONAL -> SCENE_REAL_TIME_TRANSLATION
        }
    }

    override fun pause() {
        pauseInternal(sendDeviceCommand = true)
    }

    // Serves both a caller's pause, where sendDeviceCommand is true, and a pause the device
    // reported, where it is false because the device is already paused. Elapsed time is frozen
    // before recordState leaves RUNNING, because countsElapsedDuration stops counting once it is
    // PAUSE.
    private fun pauseInternal(sendDeviceCommand: Boolean) {
        if (!acceptControl()) return
        // Once set, the restore flag stays true through repeated pauses until a restore or an
        // explicit disable clears it.
        restoreVoiceBroadcastAfterPause = restoreVoiceBroadcastAfterPause || voiceBroadcastTargetEnabled
        if (restoreVoiceBroadcastAfterPause) {
            setVoiceBroadcastInternal(
                enabled = false,
                config = currentTranslationConfig,
                callback = EMPTY_SETTING_CALLBACK
            )
        }
        synchronized(this) {
            freezeElapsedDurationLocked()
            recordState = RECORD_TASK_PAUSE
        }
        updateRecordTask(force = false)
        detachAudioSource()
        backendSession?.pause()
        // Pause is published only after translation is configured. Before that,
        // configureRealtimeTaskIfReady publishes it from recordState.
        if (translateConfigured) updatePaused(true)
        if (sendDeviceCommand && dingerSession.protocolConnected) {
            dingerSession.recordOperation(
                ACTION_PAUSE,
                emptyCallback()
            )
        }
    }

    override fun resume() {
        resumeInternal(sendDeviceCommand = true)
    }

    // isPaused is not cleared here. The backend listener's onRunning clears it and attaches audio
    // again.
    private fun resumeInternal(sendDeviceCommand: Boolean) {
        if (!acceptControl()) return
        recordState = RECORD_TASK_RUNNING
        realtimeAsr = true
        updateRecordTask(force = false)
        backendSession?.resume()
        if (sendDeviceCommand && dingerSession.protocolConnected) {
            dingerSession.recordOperation(
                ACTION_RESUME,
                emptyCallback()
            )
        }
    }

    // Completion is claimed first, so concurrent finish, cancel or fail calls return early. Then
    // the device is stopped, a final FINISH report is sent, audio is detached and the backend is
    // finished; its onCompleted calls end(). Without a backend the session ends at once as NORMAL.
    override fun finish() {
        if (!requestCompletion()) return
        if (dingerSession.protocolConnected) {
            dingerSession.stopRecording(emptyCallback())
        }
        realtimeAsr = false
        recordState = RECORD_TASK_FINISH
        updateRecordTask(force = false)
        detachAudioSource()
        backendSession?.finish() ?: end(RealtimeMinutesEndType.NORMAL)
    }

    // Ends at once as CANCELED without stopping the device recording. The record task is reported
    // with RUNNING state and realtimeAsr false.
    override fun cancel() {
        if (!requestCompletion()) return
        realtimeAsr = false
        recordState = RECORD_TASK_RUNNING
        updateRecordTask(force = false)
        backendSession?.cancel()
        end(RealtimeMinutesEndType.CANCELED)
    }

    // Reports with the current recordState and realtimeAsr false, cancels the backend, and ends
    // FAILED with the caller's code and message.
    override fun fail(errorCode: String, errorMessage: String) {
        if (!requestCompletion()) return
        realtimeAsr = false
        updateRecordTask(force = false)
        backendSession?.cancel()
        end(RealtimeMinutesEndType.FAILED, errorCode, errorMessage)
    }

    // The device returns the new fid as a string. A success that arrives after the session ended
    // stops the device recording if the device is still connected. A fid that is not numeric or
    // not positive fails the start.
    private fun startDeviceRecording() {
        val targetSession = dingerSession
        DingerTraceUtils.i(
            TAG,
            "[startDeviceRecording] start sessionId=$sessionId " +
                "deviceId=${targetSession.deviceId}"
        )
        targetSession.startRecording(
            object : Callback<String> {
                override fun onSuccess(result: String) {
                    if (!canUseDeviceCallback(targetSession)) {
                        if (state == RealtimeMinutesState.ENDED &&
                            targetSession.protocolConnected
                        ) {
                            targetSession.stopRecording(emptyCallback())
                        }
                        return
                    }
                    val startedFid = result.toLongOrNull()?.takeIf { it > 0L }
                    if (startedFid == null) {
                        failDeviceStart(
                            ERROR_INVALID_RECORDING_FID,
                            "A1 start recording returned invalid fid"
                        )
                        return
                    }
                    DingerTraceUtils.i(
                        TAG,
                        "[startDeviceRecording] success sessionId=$sessionId " +
                            "deviceId=${targetSession.deviceId} fid=$startedFid"
                    )
                    onDeviceRecordingReady(startedFid)
                }

                override fun onException(code: String, message: String) {
                    if (!canUseDeviceCallback(targetSession)) return
                    DingerTraceUtils.e(
                        TAG,
                        "[startDeviceRecording] failed sessionId=$sessionId " +
                            "deviceId=${targetSession.deviceId} code=$code message=$message"
                    )
                    failDeviceStart(code, message)
                }
            }
        )
    }

    // The callback must come from this session's own device session, while no completion is
    // pending and the session has not ended.
    private fun canUseDeviceCallback(session: DingerSession): Boolean = synchronized(this) {
        dingerSession === session && !completionRequested && state != RealtimeMinutesState.ENDED
    }

    // The source falls back in this order: the requested key if commercially available, the auto
    // key, the capability default if listed as available, the first available source, and finally
    // empty. Only REALTIME narrows targets, to exactly one: the first requested target, then the
    // system locale language, then the first available target other than the not-translate key.
    private fun normalizeTranslationConfig(
        config: RealtimeTranslationConfig
    ): RealtimeTranslationConfig {
        val capabilities = languageCapabilities ?: return config
        val source = capabilities.sourceLanguages.firstOrNull { language ->
            language.commerceAvailable && language.key == config.sourceLanguage
        }?.key
            ?: capabilities.sourceLanguages.firstOrNull { language ->
                language.commerceAvailable && language.key == LANGUAGE_AUTO
            }?.key
            ?: capabilities.defaultSourceLanguage.takeIf { language ->
                capabilities.sourceLanguages.any {
                    it.commerceAvailable && it.key == language
                }
            }
            ?: capabilities.sourceLanguages.firstOrNull { it.commerceAvailable }
                ?.key
            ?: ""
        val normalized = config.copy(sourceLanguage = source)
        if (config.mode != RealtimeTranslationMode.REALTIME) return normalized
        val targets = capabilities.targetLanguages.filter {
            it.commerceAvailable &&
                it.key != LANGUAGE_NOT_TRANSLATE
        }
        // For example, a request of ["zh", "en"] against a list with "cn" has no exact key match.
        // "zh" is normalized and matches "cn" through normalizedLanguageCode, giving ["cn"].
        val requested = config.targetLanguages.firstOrNull().orEmpty()
        val target = resolveAvailableTarget(requested, targets)
            ?: resolveAvailableTarget(systemTargetLanguageKey(), targets)
            ?: targets.firstOrNull()?.key.orEmpty()
        return normalized.copy(
            targetLanguages = listOf(target).filter { it.isNotBlank() }
        )
    }

    // Accepts only codes of 2 to 3 letters, lowercased, with "cn" mapped to "zh". For example,
    // "EN" gives "en", while "zh-CN" gives null because of its length and dash.
    private fun normalizedSystemLanguage(value: String): String? {
        val language = value.lowercase()
        if (language.length !in MIN_SYSTEM_LANGUAGE_LENGTH..MAX_SYSTEM_LANGUAGE_LENGTH ||
            language.any { !it.isLetter() }
        ) return null
        return language.normalizedLanguageCode()
    }

    private fun String.normalizedLanguageCode(): String {
        val language = this.lowercase()
        return if (language == LANGUAGE_CHINESE_PROTOCOL) {
            LANGUAGE_CHINESE_ISO
        } else {
            language
        }
    }

    // Uses the default locale's language and maps "zh" to the protocol's "cn".
    private fun systemTargetLanguageKey(): String =
        Locale.getDefault().language.lowercase().let {
            if (it == LANGUAGE_CHINESE_ISO) {
                LANGUAGE_CHINESE_PROTOCOL
            } else {
                it
            }
        }

    // Either outcome marks the capabilities ready and retries configuration. On success the
    // current config is normalized first, so the first translate configuration uses available
    // languages.
    private fun queryLanguageCapabilities() {
        languageGateway.query(
            object : QNCallback<DingerRealtimeLanguageCapabilities> {
                override fun onSuccess(result: DingerRealtimeLanguageCapabilities) {
                    languageCapabilities = result
                    currentTranslationConfig = normalizeTranslationConfig(currentTranslationConfig)
                    languageCapabilitiesReady = true
                    DingerTraceUtils.i(
                        TAG,
                        "[queryLanguageCapabilities] success " +
                            "default=${result.defaultSourceLanguage} " +
                            "sources=${result.sourceLanguages.map { it.key }} " +
                            "targets=${result.targetLanguages.map { it.key }} " +
                            "bidirectional=${result.bidirectionalLanguages.map { it.key }}"
                    )
                    configureRealtimeTaskIfReady()
                }

                override fun onException(qnError: QNError) {
                    languageCapabilitiesReady = true
                    DingerTraceUtils.i(
                        TAG,
                        "[queryLanguageCapabilities] failed " +
                            "code=${qnError.code} msg=${qnError.reason}"
                    )
                    configureRealtimeTaskIfReady()
                }
            }
        )
    }

    // Returns an empty string when the config is valid or capabilities are unknown. Otherwise it
    // returns the server's unavailable message, or a generated one when that is blank.
    // BIDIRECTIONAL targets are checked against the bidirectional list and other modes against the
    // target list.
    private fun validateTranslationConfig(config: RealtimeTranslationConfig): String {
        if (config.mode == RealtimeTranslationMode.OFF) return ""
        val capabilities = languageCapabilities ?: return ""
        val source = capabilities.sourceLanguages.firstOrNull { it.key == config.sourceLanguage }
        if (source == null || !source.commerceAvailable) {
            return capabilities.unavailableMessage.ifBlank {
                "source language ${config.sourceLanguage} is unavailable"
            }
        }
        val supportedTargets = if (config.mode == RealtimeTranslationMode.BIDIRECTIONAL) {
            capabilities.bidirectionalLanguages
        } else {
            capabilities.targetLanguages
        }
        val unsupportedTarget = config.targetLanguages.firstOrNull { target ->
            supportedTargets.none { it.key == target && it.commerceAvailable }
        }
        return if (unsupportedTarget == null) "" else {
            capabilities.unavailableMessage.ifBlank {
                "target language $unsupportedTarget is unavailable"
            }
        }
    }

    // An exact key match comes first. Otherwise a request of 2 to 3 letters is normalized and
    // compared with each language's normalized key or matchId. Returns null when nothing matches.
    private fun resolveAvailableTarget(
        requested: String,
        languages: List<DingerRealtimeLanguage>
    ): String? =
        languages.firstOrNull { it.key == requested }?.key
            ?: normalizedSystemLanguage(requested)
                ?.let { normalized ->
                    languages.firstOrNull { language ->
                        language.key.normalizedLanguageCode() == normalized ||
                            language.matchId.normalizedLanguageCode() == normalized
                    }
                }
                ?.key

    // Registers the status and note listeners. recordingStatusAttached keeps repeated calls from
    // adding them twice.
    private fun attachToDevice() {
        if (recordingStatusAttached) return
        dingerSession.addRecordingStatusListener(recordingStatusListener)
        dingerSession.addDeviceNoteListener(deviceNoteListener)
        recordingStatusAttached = true
    }

    // Adopts a recording already in progress (recording, streaming or paused) by its fid, starting
    // paused when the device is paused. Otherwise it asks the device to start a recording. A
    // missing device status or an invalid fid fails the start.
    private fun ensureRecording() {
        if (!canUseDeviceCallback(dingerSession)) return
        val status = dingerSession.deviceStatus()?.recordingStatus ?: run {
            failDeviceStart(
                ERROR_DEVICE_STATUS_UNAVAILABLE,
                "A1 device status is unavailable"
            )
            return
        }
        if (isRecordingStatus(status.audioStatus)) {
            val recordingFid = status.fid.toLongOrNull()?.takeIf { it > 0L } ?: run {
                failDeviceStart(
                    ERROR_INVALID_RECORDING_FID,
                    "A1 active recording fid is invalid"
                )
                return
            }
            onDeviceRecordingReady(
                value = recordingFid,
                startPaused = status.audioStatus == DEVICE_STATUS_PAUSED ||
                    status.audioStatus == DEVICE_STATUS_PAUSE
            )
        } else {
            startDeviceRecording()
        }
    }

    // Ignored until the session has a fid. Active and paused statuses must carry that same fid;
    // otherwise the start fails, which also ends a live session as FAILED. After a match the
    // device duration is synced again, and the session follows the device: active resumes, paused
    // pauses, idle finishes.
    private fun onDeviceRecordingStatusChanged(status: DingerRecordingStatus) {
        when (status.audioStatus) {
            DEVICE_STATUS_RECORDING,
            DEVICE_STATUS_STREAMING -> {
                val recordingFid = status.fid.toLongOrNull()?.takeIf { it > 0L }
                if (fid <= 0L) {
                    return
                }
                if (recordingFid == null) {
                    failDeviceStart(
                        ERROR_INVALID_RECORDING_FID,
                        "A1 active recording fid is invalid"
                    )
                    return
                }
                if (recordingFid != fid) {
                    failDeviceStart(
                        ERROR_INVALID_RECORDING_FID,
                        "A1 recording fid changed"
                    )
                    return
                }
                synchronizeDeviceDuration(dingerSession.recordingDurationMs())
                deviceRecordingReady = true
                // Resume is needed only when the session thinks it is paused. No device command is
                // sent, so the change is not echoed back to the device.
                if (isPaused || recordState == RECORD_TASK_PAUSE) {
                    resumeInternal(sendDeviceCommand = false)
                }
            }

            DEVICE_STATUS_PAUSED,
            DEVICE_STATUS_PAUSE -> {
                val recordingFid = status.fid.toLongOrNull()?.takeIf { it > 0L }
                if (fid <= 0L) {
                    return
                }
                if (recordingFid == null) {
                    failDeviceStart(
                        ERROR_INVALID_RECORDING_FID,
                        "A1 active recording fid is invalid"
                    )
                    return
                }
                if (recordingFid != fid) {
                    failDeviceStart(
                        ERROR_INVALID_RECORDING_FID,
                        "A1 recording fid changed"
                    )
                    return
                }
                synchronizeDeviceDuration(dingerSession.recordingDurationMs())
                deviceRecordingReady = true
                pauseInternal(sendDeviceCommand = false)
            }

            DEVICE_STATUS_IDLE -> {
                // Idle finishes the session only if it was running or a device recording had been
                // seen.
                if (state == RealtimeMinutesState.RUNNING || deviceRecordingReady) {
                    finishFromDevice()
                }
            }
        }
    }

    // Adopts the fid and resets the location flow for it, cancelling any running location request.
    // The duration is restored from the device, and a paused start pauses an existing backend.
    // Then the record task and, while the session is live, the RTC translate task are created;
    // both continue asynchronously.
    private fun onDeviceRecordingReady(value: Long, startPaused: Boolean = false) {
        synchronized(this) {
            fid = value
            locationTaskFid = value
            locationFlowStarted = false
            locationFlowCompleted = false
            knownRecordLocation = null
            pendingRecordLocation = null
            realtimeLocationState = DingerRealtimeLocationState()
        }
        locationClient?.cancel()
        notifyLocationState(realtimeLocationState)
        recordState = if (startPaused) RECORD_TASK_PAUSE else RECORD_TASK_RUNNING
        deviceRecordingReady = true
        restoreDeviceDuration(dingerSession.recordingDurationMs())
        if (startPaused) backendSession?.pause()
        createRecordTask()
        if (acceptControl()) {
            createRtcTranslateTask()
        }
    }

    // Like finish(), but no stop command is sent because the device is already idle.
    // deviceRecordingReady is cleared after requestCompletion has frozen the duration.
    private fun finishFromDevice() {
        if (!requestCompletion()) return
        deviceRecordingReady = false
        realtimeAsr = false
        recordState = RECORD_TASK_FINISH
        updateRecordTask(force = false)
        detachAudioSource()
        backendSession?.finish() ?: end(RealtimeMinutesEndType.NORMAL)
    }

    // Fills a blank code or message with the device start defaults.
    private fun failDeviceStart(code: String, message: String) {
        failStart(
            code.ifBlank { ERROR_DEVICE_START },
            message.ifBlank { "A1 recording start failed" },
            STAGE_DEVICE_RECORDING
        )
    }

    // Starts the device stream once, and only while connected, RUNNING and not paused. writeAudio
    // still checks the state for each chunk.
    private fun attachAudioSource() {
        if (audioAttached || !dingerSession.protocolConnected ||
            state != RealtimeMinutesState.RUNNING || isPaused
        ) return
        dingerSession.startRecordStream { chunk, length, format ->
            writeAudio(chunk, length, format.toRealtimeFormat())
        }
        audioAttached = true
    }

    // Skips the stop command when the device is disconnected but still clears the flag, so a later
    // attach starts a fresh stream.
    private fun detachAudioSource() {
        if (!audioAttached) return
        if (dingerSession.protocolConnected) dingerSession.stopRecordStream()
        audioAttached = false
    }

    // Stops audio first, then removes the device listeners once.
    private fun detachFromDevice() {
        detachAudioSource()
        if (!recordingStatusAttached) return
        dingerSession.removeRecordingStatusListener(recordingStatusListener)
        dingerSession.removeDeviceNoteListener(deviceNoteListener)
        recordingStatusAttached = false
    }

    // Registers with the shared ASR push handler, and end() removes the same listener instance.
    private fun registerTranscriptHandler() {
        if (transcriptHandlerRegistered) return
        DingerAsrSyncHandler.INSTANCE.addListener(transcriptPushListener)
        transcriptHandlerRegistered = true
    }

    private fun registerNotePushHandler() {
        if (notePushHandlerRegistered) return
        DingerEventPushDispatcher.addNoteEventListener(notePushListener)
        notePushHandlerRegistered = true
    }

    // Joins the start legs. It runs only when the conference is running, the device recording is
    // ready, capabilities were queried, the record task is CREATED and taskId is positive, and
    // when no configuration is done or pending and no completion was requested. Each leg calls it
    // on finishing, so the last one to arrive triggers it, and translateConfigPending prevents a
    // second request.
    private fun configureRealtimeTaskIfReady() {
        synchronized(this) {
            if (!conferenceReady || !deviceRecordingReady ||
                !languageCapabilitiesReady ||
                recordTaskLifecycle != RecordTaskLifecycle.CREATED ||
                taskId <= 0L ||
                translateConfigured || translateConfigPending || completionRequested
            ) {
                return
            }
            translateConfigPending = true
        }
        DingerTraceUtils.i(
            TAG,
            "[configureRtcTranslateTask] start sessionId=$sessionId taskId=$taskId " +
                "deviceId=$dingerDeviceId mode=${currentTranslationConfig.mode} " +
                "sourceLanguage=${currentTranslationConfig.sourceLanguage} " +
                "targetLanguages=${currentTranslationConfig.targetLanguages}"
        )
        currentTranslationConfig = normalizeTranslationConfig(currentTranslationConfig)
        taskGateway.updateTask(
            buildTranslationTaskRequest(
                deviceId = dingerDeviceId,
                config = currentTranslationConfig
            ),
            object : QNCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    // Pending is cleared first. The configuration is abandoned if the device
                    // dropped or the session is finishing. RUNNING is published here only when a
                    // start callback is still waiting.
                    val listener = synchronized(this@DingerRealtimeMinutesSession) {
                        translateConfigPending = false
                        if (!deviceConnectionReady || completionRequested ||
                            state == RealtimeMinutesState.ENDED
                        ) return
                        translateConfigured = true
                        realtimeAsr = true
                        startCallback.also { startCallback = null }
                    } ?: return
                    updateState(RealtimeMinutesState.RUNNING)
                    // A recording that is paused at this point enters RUNNING already paused, with
                    // no audio stream attached.
                    if (recordState == RECORD_TASK_PAUSE) {
                        updatePaused(true)
                        backendSession?.pause()
                    } else {
                        updatePaused(false)
                        attachAudioSource()
                    }
                    DingerTraceUtils.i(
                        TAG,
                        "[start] success sessionId=$sessionId " +
                            "deviceId=${dingerSession.deviceId} taskId=$taskId " +
                            "fid=$fid recordState=$recordState paused=$isPaused"
                    )
                    listener.onSuccess(this@DingerRealtimeMinutesSession)
                }

                override fun onException(qnError: QNError) {
                    failStart(qnError, STAGE_CONFIGURE_RTC_TASK)
                }
            }
        )
    }

    // Stores the task and conference ids unless the session is finishing, registers push handlers
    // when observing pushes, then builds and starts the backend session. backendSession is
    // assigned only after start() returns, so backend callbacks fired during start see it as null.
    private fun onRtcTranslateTaskCreated(receipt: DingerRealtimeTaskReceipt) {
        DingerTraceUtils.i(
            TAG,
            "[createRtcTranslateTask] success sessionId=$sessionId " +
                "taskId=${receipt.taskId} confId=${receipt.confId} " +
                "confStartTimeMs=${receipt.confStartTime} hasToken=${receipt.confToken.isNotBlank()}"
        )
        synchronized(this) {
            if (completionRequested || state == RealtimeMinutesState.ENDED) {
                return
            }
            taskId = receipt.taskId
            confId = receipt.confId
            confStartTimeMs = receipt.confStartTime
        }
        if (observeServerPush) {
            registerTranscriptHandler()
            registerNotePushHandler()
        }
        val session = backend.createSession(
            sessionId,
            request,
            RtcTranslateTaskDescriptor(
                taskId = receipt.taskId,
                confId = receipt.confId,
                confStartTime = receipt.confStartTime,
                confToken = receipt.confToken,
                keepAlivePeriodSecond = receipt.keepAlivePeriodSecond,
                confConfig = receipt.confConfig,
                oneRtcAccessInfo = receipt.oneRtcAccessInfo
            ),
            createBackendListener()
        )
        session.start()
        backendSession = session
    }

    // Parses with the current taskId, the conference start and the recording start (fid seconds as
    // milliseconds). Pushes for other tasks, other event types or blank text come back null and
    // are dropped.
    internal fun handleTranscriptPush(originalResult: TranscribeResult) {
        val recordStartTimeMs = currentRecordStartTimeMs()
        val transcript = parseDingerRealtimeTranscript(
            originalResult,
            taskId,
            confStartTimeMs,
            recordStartTimeMs
        ) ?: return
        if (transcript.final) {
            DingerTraceUtils.i(
                TAG,
                "[transcriptTimeline] timestampMs=${transcript.timestamp ?: 0L} " +
                    "confStartTimeMs=$confStartTimeMs recordStartTimeMs=$recordStartTimeMs " +
                    "mappedStartMs=${transcript.startMs}"
            )
        }
        notifyTranscript(transcript)
    }

    // Unlike device notes, a pushed note fires both onNoteListChanged, through mergeNote, and
    // onNoteChanged with the merged note.
    internal fun handleNotePush(note: RealtimeMinutesMark) {
        if (state == RealtimeMinutesState.ENDED) return
        val merged = mergeNote(note)
        noteListeners.forEach {
            it.onNoteChanged(this@DingerRealtimeMinutesSession, merged)
        }
    }

    // Returns the stored note. The list notification runs after the map lock is released.
    private fun mergeNote(note: RealtimeMinutesMark): RealtimeMinutesMark =
        synchronized(notesById) {
            val existing = notesById[note.noteId]
            // Keep known content when an update arrives without it.
            val merged = if (note.content.isBlank() && existing?.content?.isNotBlank() == true) {
                note.copy(content = existing.content)
            } else {
                note
            }
            notesById[note.noteId] = merged
            merged
        }.also { notifyNotesChanged() }

    // Reads the notes snapshot, so every listener gets the same copy.
    private fun notifyNotesChanged() {
        val current = notes
        noteListeners.forEach { it.onNoteListChanged(this, current) }
    }

    // Transcripts after ENDED are dropped. Others are labelled, cached, then given to every
    // listener.
    private fun notifyTranscript(transcript: RealtimeTranscript) {
        if (state == RealtimeMinutesState.ENDED) return
        val ownedTranscript = ownTranscript(transcript)
        cacheTranscript(ownedTranscript)
        transcriptListeners.forEach {
            it.onTranscript(this@DingerRealtimeMinutesSession, ownedTranscript)
        }
    }

    // Translation results without a mode are labelled with the current mode, or with the last
    // enabled mode if translation is now OFF. For example, a late result after a switch from
    // BIDIRECTIONAL to OFF is labelled BIDIRECTIONAL.
    private fun ownTranscript(transcript: RealtimeTranscript): RealtimeTranscript {
        if (transcript.isTranslationResult && transcript.translationMode == null) {
            return transcript.copy(
                translationMode = currentTranslationConfig.mode
                    .takeIf { it != RealtimeTranslationMode.OFF }
                    ?: latestEnabledTranslationMode
            )
        }
        return transcript
    }

    // Blank text removes the cached segment; any other text replaces the entry with the same
    // identity.
    private fun cacheTranscript(transcript: RealtimeTranscript) {
        synchronized(transcriptsByIdentity) {
            val identity = transcriptIdentity(transcript)
            if (transcript.text.isBlank()) {
                transcriptsByIdentity.remove(identity)
            } else {
                transcriptsByIdentity[identity] = transcript
            }
        }
    }

    // Bidirectional translations with a language and an index are keyed by both. Other
    // translations are keyed by mode and position, and originals by position. The position is
    // startMs, or sequence when startMs is 0. For example, an original at 3000 ms gives
    // "original:3000", and a bidirectional "en" result with index 7 gives
    // "translation:BIDIRECTIONAL:en:7".
    private fun transcriptIdentity(transcript: RealtimeTranscript): String {
        val position = transcript.startMs.takeIf { it > 0L } ?: transcript.sequence
        val translationMode = transcript.translationMode ?: RealtimeTranslationMode.REALTIME
        if (transcript.isTranslationResult &&
            translationMode == RealtimeTranslationMode.BIDIRECTIONAL &&
            !transcript.translationLanguage.isBlank() &&
            transcript.translationIndex >= 0L
        ) {
            return "translation:${translationMode.name}:${transcript.translationLanguage}:" +
                "${transcript.translationIndex}"
        }
        if (transcript.isTranslationResult) {
            return "translation:${translationMode.name}:$position"
        }
        return "original:$position"
    }

    private fun createBackendListener(): RealtimeMinutesBackendListener =
        object : RealtimeMinutesBackendListener {
            // Overwrites the ids from the receipt with the backend's, unless the session is
            // finishing.
            override fun onTaskCreated(taskId: Long, taskUuid: String, confId: String) {
                if (completionRequested || state == RealtimeMinutesState.ENDED) return
                this@DingerRealtimeMinutesSession.taskId = taskId
                this@DingerRealtimeMinutesSession.taskUuid = taskUuid
                this@DingerRealtimeMinutesSession.confId = confId
            }

            // Marks the conference ready. Before translation is configured it only tries to
            // configure. After that it publishes RUNNING again and, when the record is not paused,
            // clears pause, attaches audio and restores broadcast that was on before a pause.
            override fun onRunning() {
                if (completionRequested || state == RealtimeMinutesState.ENDED) return
                conferenceReady = true
                if (recordState == RECORD_TASK_PAUSE) backendSession?.pause()
                if (translateConfigured) {
                    updateState(RealtimeMinutesState.RUNNING)
                    if (recordState == RECORD_TASK_RUNNING) {
                        updatePaused(false)
                        attachAudioSource()
                        if (restoreVoiceBroadcastAfterPause) {
                            restoreVoiceBroadcastAfterPause = false
                            setVoiceBroadcastInternal(
                                enabled = true,
                                config = currentTranslationConfig,
                                callback = EMPTY_SETTING_CALLBACK
                            )
                        }
                    }
                } else {
                    configureRealtimeTaskIfReady()
                }
            }

            // Ignored before configuration. Otherwise it stops the audio stream and publishes the
            // pause.
            override fun onPaused() {
                if (completionRequested || !translateConfigured ||
                    state == RealtimeMinutesState.ENDED
                ) return
                detachAudioSource()
                updatePaused(true)
            }

            // Backend transcripts are ignored; listeners get transcripts only through
            // handleTranscriptPush.
            override fun onTranscript(transcript: RealtimeTranscript) = Unit

            // Keeps the backend result and ends NORMAL, or ends FAILED with the disconnection code
            // if onDeviceDisconnected already recorded it.
            override fun onCompleted(
                result: RealtimeMinutesResult,
                audioFile: RealtimeMinutesAudioFile?
            ) {
                synchronized(this@DingerRealtimeMinutesSession) {
                    if (state == RealtimeMinutesState.ENDED) return
                    this@DingerRealtimeMinutesSession.result = result
                }
                if (errorCode == "dinger_realtime_disconnected") {
                    endForDeviceDisconnection()
                } else {
                    end(RealtimeMinutesEndType.NORMAL)
                }
            }

            // A disconnection already recorded ends the session as such. Otherwise a failure while
            // a start is waiting fails the start, and a later failure claims completion and ends
            // FAILED with the backend's code.
            override fun onFailure(code: String, message: String) {
                if (errorCode == "dinger_realtime_disconnected") {
                    endForDeviceDisconnection()
                    return
                }
                val hasPendingStart = synchronized(this@DingerRealtimeMinutesSession) {
                    startCallback != null
                }
                if (hasPendingStart) {
                    failStart(code, message, STAGE_RTC_BACKEND)
                } else {
                    requestCompletion()
                    end(RealtimeMinutesEndType.FAILED, code, message)
                }
            }
        }

    private fun failStart(code: String, message: String, stage: String) {
        failStart(QNError(code, message), stage)
    }

    // Ends the session as FAILED if it has not ended yet, then answers any waiting start callback
    // with the error. The duration is frozen only if completion was not already requested, so an
    // earlier frozen value is kept.
    private fun failStart(error: QNError, stage: String) {
        val code = error.code
        val reason = error.reason
        DingerTraceUtils.e(
            TAG,
            "[start] failed stage=$stage sessionId=$sessionId deviceId=${dingerSession.deviceId} " +
                "taskId=$taskId fid=$fid state=$state conferenceReady=$conferenceReady " +
                "deviceRecordingReady=$deviceRecordingReady " +
                "languageCapabilitiesReady=$languageCapabilitiesReady " +
                "code=$code message=${reason.ifBlank { "<empty>" }}"
        )
        val callback = synchronized(this) {
            translateConfigPending = false
            startCallback.also { startCallback = null }
        }
        if (state != RealtimeMinutesState.ENDED) {
            synchronized(this) {
                if (!completionRequested) freezeElapsedDurationLocked()
                completionRequested = true
            }
            realtimeAsr = false
            updateRecordTask(force = false)
            backendSession?.cancel()
            end(RealtimeMinutesEndType.FAILED, code, reason)
        }
        callback?.onException(error)
    }

    // Time counts only while a device recording is ready, recordState is RUNNING, the session is
    // not paused, and the state is CREATING or RUNNING.
    private fun countsElapsedDuration(value: RealtimeMinutesState): Boolean =
        deviceRecordingReady &&
            recordState == RECORD_TASK_RUNNING &&
            !isPaused &&
            (value == RealtimeMinutesState.CREATING || value == RealtimeMinutesState.RUNNING)

    // Claims completion at most once, and the caller that gets true runs the shutdown. The
    // duration is frozen first, while countsElapsedDuration can still be true.
    private fun requestCompletion(): Boolean = synchronized(this) {
        if (completionRequested || state == RealtimeMinutesState.ENDED) return false
        freezeElapsedDurationLocked()
        completionRequested = true
        true
    }

    // The first call records the end type and error; later calls return. Push handlers and device
    // listeners are removed, broadcast is forced off and pending replies are invalidated by
    // raising the generation. Then location is stopped and record reporting closed.
    private fun end(
        endType: RealtimeMinutesEndType,
        errorCode: String = "",
        errorMessage: String = ""
    ) {
        synchronized(this) {
            if (state == RealtimeMinutesState.ENDED) return
            if (!completionRequested) freezeElapsedDurationLocked()
            completionRequested = true
            this.endType = endType
            this.errorCode = errorCode
            this.errorMessage = errorMessage
        }
        if (transcriptHandlerRegistered) {
            DingerAsrSyncHandler.INSTANCE.removeListener(transcriptPushListener)
            transcriptHandlerRegistered = false
        }
        if (notePushHandlerRegistered) {
            DingerEventPushDispatcher.removeNoteEventListener(notePushListener)
            notePushHandlerRegistered = false
        }
        synchronized(this) {
            voiceBroadcastTargetEnabled = false
            restoreVoiceBroadcastAfterPause = false
            ++voiceBroadcastOperationGeneration
            locationFlowCompleted = true
        }
        updateVoiceBroadcast(false)
        locationClient?.cancel()
        detachFromDevice()
        closeRecordTaskReporting()
        // Published last, so listeners see ENDED only after teardown has run.
        updateState(RealtimeMinutesState.ENDED)
    }

    private fun endForDeviceDisconnection() {
        end(
            endType = RealtimeMinutesEndType.FAILED,
            errorCode = "dinger_realtime_disconnected",
            errorMessage = DEVICE_DISCONNECTED_MESSAGE
        )
    }

    // Ignores other device sessions and sessions already finishing. The error is recorded first,
    // so backend callbacks that end the session later use the disconnection code. If a start is
    // still waiting, the backend is cancelled and the start fails. Otherwise the backend is asked
    // to finish, or the session ends at once when there is no backend.
    internal fun onDeviceDisconnected(session: DingerSession) {
        synchronized(this) {
            if (dingerSession !== session || completionRequested ||
                state == RealtimeMinutesState.ENDED
            ) return
            errorCode = "dinger_realtime_disconnected"
            errorMessage = DEVICE_DISCONNECTED_MESSAGE
        }
        if (!requestCompletion()) return
        realtimeAsr = false
        updateRecordTask(force = false)
        detachFromDevice()
        val pendingStart = synchronized(this) {
            startCallback.also { startCallback = null }
        }
        val activeBackend = backendSession
        if (pendingStart != null) {
            activeBackend?.cancel()
            endForDeviceDisconnection()
            pendingStart.onException(
                QNError(
                    "dinger_realtime_disconnected",
                    DEVICE_DISCONNECTED_MESSAGE
                )
            )
            return
        }
        activeBackend?.finish() ?: endForDeviceDisconnection()
    }

    private fun acceptControl(): Boolean = synchronized(this) {
        !completionRequested && state != RealtimeMinutesState.ENDED
    }

    // Reports the current record state to the server while the record task is CREATED. An unforced
    // report that matches the last signature is skipped, while forced reports, such as keep-alive,
    // always go out. fid counts as seconds, so fid 12 gives createTime 12000.
    private fun updateRecordTask(force: Boolean = false) {
        val locationToReport = pendingRecordLocation
        val signature = recordTaskSignature(location = locationToReport)
        synchronized(this) {
            // Skip reports that would repeat the last one unless forced.
            if (recordTaskLifecycle != RecordTaskLifecycle.CREATED ||
                (lastRecordSignature == signature && !force)
            ) {
                return
            }
            lastRecordSignature = signature
        }
        DingerRecordTitleStore.INSTANCE.save(dingerSession.deviceId, fid, title)
        // The fid is the recording start time in seconds.
        val startTimeMillis = fid * MILLISECONDS_PER_SECOND
        val updateParams = buildMap {
            put(
                ATTRIBUTE_CREATE_TIME,
                startTimeMillis.toString()
            )
            put(
                ATTRIBUTE_FILE_NAME,
                title.ifBlank {
                    SimpleDateFormat(
                        RECORD_FILE_TIME_PATTERN,
                        Locale.getDefault()
                    ).format(Date(startTimeMillis))
                }
            )
            // Duration is sent only when it is positive.
            currentElapsedDurationMs()
                .takeIf { it > 0L }
                ?.let {
                    put(
                        ATTRIBUTE_DURATION,
                        it.toString()
                    )
                }
            put(
                ATTRIBUTE_REALTIME_ASR,
                realtimeAsr.toString()
            )
        }
        recordTaskGateway.updateTask(
            UpdateRecordTaskRequestModel().apply {
                accountType = request.accountType
                accountId = request.accountId
                this.fid = this@DingerRealtimeMinutesSession.fid
                deviceId = dingerDeviceId
                state = recordState
                stateCode = TASK_STATE_CODE_NORMAL
                this.updateParams = updateParams
                location = locationToReport?.toLocationDto()
                requestId = RpcHelper.buildRequestId()
                timestamp = System.currentTimeMillis()
            },
            object : QNCallback<Unit> {
                // The pending location is cleared only if no newer one replaced it meanwhile. The
                // file name just reported is then offered to syncPendingFileTitle.
                override fun onSuccess(result: Unit) {
                    synchronized(this@DingerRealtimeMinutesSession) {
                        if (pendingRecordLocation == locationToReport) {
                            pendingRecordLocation = null
                        }
                    }
                    syncPendingFileTitle(
                        fid,
                        updateParams[ATTRIBUTE_FILE_NAME].orEmpty()
                    )
                }

                // Clearing the signature lets the next unforced update retry the same report,
                // unless a newer report has already replaced it.
                override fun onException(qnError: QNError) {
                    synchronized(this@DingerRealtimeMinutesSession) {
                        if (recordTaskLifecycle == RecordTaskLifecycle.CREATED &&
                            lastRecordSignature == signature
                        ) {
                            lastRecordSignature = ""
                        }
                    }
                    DingerTraceUtils.i(
                        TAG,
                        "[updateRecordTask] failed fid=$fid " +
                            "code=${qnError.code} msg=${qnError.reason}"
                    )
                }
            }
        )
    }

    // Sends the pending title only when it equals the file name just reported, belongs to this fid
    // or to no fid, and its generation is not already in flight. On success it is cleared only if
    // no newer title arrived. Either outcome releases the in-flight marker, so a later report can
    // retry.
    private fun syncPendingFileTitle(currentFid: Long, value: String) {
        val generation = synchronized(this) {
            if (pendingFileTitle != value ||
                pendingFileTitleFid > 0L && pendingFileTitleFid != currentFid ||
                fileTitleInFlightGeneration == pendingFileTitleGeneration
            ) return
            val generation = pendingFileTitleGeneration
            fileTitleInFlightGeneration = generation
            generation
        }
        fileTitleGateway.updateTitle(
            DingerRealtimeFileTitleRequest(
                accountType = request.accountType,
                accountId = request.accountId,
                deviceId = dingerDeviceId,
                fid = currentFid,
                fileName = value
            ),
            object : QNCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    synchronized(this@DingerRealtimeMinutesSession) {
                        if (pendingFileTitleGeneration == generation &&
                            pendingFileTitle == value &&
                            (pendingFileTitleFid == 0L || pendingFileTitleFid == currentFid)
                        ) {
                            pendingFileTitle = null
                            pendingFileTitleFid = 0L
                        }
                        if (fileTitleInFlightGeneration == generation) {
                            fileTitleInFlightGeneration = -1L
                        }
                    }
                }

                override fun onException(qnError: QNError) {
                    synchronized(this@DingerRealtimeMinutesSession) {
                        if (fileTitleInFlightGeneration == generation) {
                            fileTitleInFlightGeneration = -1L
                        }
                    }
                    DingerTraceUtils.i(
                        TAG,
                        "[updateFileTitle] failed fid=$currentFid " +
                            "code=${qnError.code} msg=${qnError.reason}"
                    )
                }
            }
        )
    }

    // Marks the task CLOSED so updates and keep-alive stop, cancels the keep-alive, and shuts the
    // scheduler down with shutdownNow.
    private fun closeRecordTaskReporting() {
        synchronized(this) {
            recordTaskLifecycle = RecordTaskLifecycle.CLOSED
            recordKeepAliveTask?.cancel(false)
            recordKeepAliveTask = null
            sessionScheduler.shutdownNow()
        }
    }

    // Moves to CREATING and seeds lastRecordSignature, so an unchanged unforced update right after
    // creation is skipped. Duration is included only when the record starts paused. On success the
    // task becomes CREATED unless it was closed or completion was requested, and the follow-up
    // steps run. On a failure while still CREATING it resets and fails the start.
    private fun createRecordTask() {
        recordTaskLifecycle = RecordTaskLifecycle.CREATING
        lastRecordSignature = recordTaskSignature(location = pendingRecordLocation)
        val startTimeMillis = fid * MILLISECONDS_PER_SECOND
        val attributes = buildMap {
            put(
                ATTRIBUTE_CREATE_TIME,
                startTimeMillis.toString()
            )
            put(
                ATTRIBUTE_FILE_NAME,
                title.ifBlank {
                    SimpleDateFormat(
                        RECORD_FILE_TIME_PATTERN,
                        Locale.getDefault()
                    ).format(Date(startTimeMillis))
                }
            )
            currentElapsedDurationMs()
                .takeIf { duration -> recordState == RECORD_TASK_PAUSE && duration > 0L }
                ?.let {
                    put(
                        ATTRIBUTE_DURATION,
                        it.toString()
                    )
                }
            put(
                ATTRIBUTE_REALTIME_ASR,
                realtimeAsr.toString()
            )
        }
        DingerRecordTitleStore.INSTANCE.save(dingerSession.deviceId, fid, title)
        recordTaskGateway.createTask(
            CreateRecordTaskRequestModel().apply {
                accountType = request.accountType
                accountId = request.accountId
                deviceId = dingerDeviceId
                requestId = RpcHelper.buildRequestId()
                startTime = fid * MILLISECONDS_PER_SECOND
                state = recordState
                timestamp = System.currentTimeMillis()
                stateCode = TASK_STATE_CODE_NORMAL
                this.attributes = attributes
                this.fid = this@DingerRealtimeMinutesSession.fid
            },
            object : QNCallback<DingerRecordTaskReceipt> {
                override fun onSuccess(result: DingerRecordTaskReceipt) {
                    val started = synchronized(this@DingerRealtimeMinutesSession) {
                        if (recordTaskLifecycle != RecordTaskLifecycle.CREATING ||
                            completionRequested
                        ) {
                            false
                        } else {
                            recordTaskLifecycle = RecordTaskLifecycle.CREATED
                            true
                        }
                    }
                    if (!started) return
                    startRecordKeepAlive(result.keepAlivePeriodSecond)
                    syncPendingFileTitle(
                        fid,
                        attributes[ATTRIBUTE_FILE_NAME]
                            .orEmpty()
                    )
                    // The refresh also hands the server's record location to
                    // prepareRecordLocation, which starts the location flow.
                    refreshIncognitoMode(EMPTY_SETTING_CALLBACK)
                    configureRealtimeTaskIfReady()
                }

                override fun onException(qnError: QNError) {
                    val shouldFailStart = synchronized(this@DingerRealtimeMinutesSession) {
                        if (recordTaskLifecycle == RecordTaskLifecycle.CREATING) {
                            recordTaskLifecycle = RecordTaskLifecycle.NOT_CREATED
                            lastRecordSignature = ""
                            true
                        } else {
                            false
                        }
                    }
                    if (shouldFailStart) {
                        DingerTraceUtils.i(
                            TAG,
                            "[createRecordTask] failed fid=$fid " +
                                "code=${qnError.code} msg=${qnError.reason}"
                        )
                        failStart(qnError, STAGE_CREATE_RECORD_TASK)
                    }
                }
            }
        )
    }

    // Uses the server's period, or DEFAULT_KEEP_ALIVE_SECONDS when it is not positive. Each tick
    // sends a forced update only while the task is CREATED and the recording is RUNNING, so a
    // paused recording sends no keep-alive.
    private fun startRecordKeepAlive(seconds: Long) {
        val period = seconds.takeIf { it > 0L } ?: DEFAULT_KEEP_ALIVE_SECONDS
        synchronized(this) {
            recordKeepAliveTask?.cancel(false)
            if (recordTaskLifecycle != RecordTaskLifecycle.CREATED ||
                state == RealtimeMinutesState.ENDED
            ) {
                recordKeepAliveTask = null
                return
            }
            recordKeepAliveTask = sessionScheduler.scheduleWithFixedDelay(
                {
                    if (state != RealtimeMinutesState.ENDED &&
                        recordTaskLifecycle == RecordTaskLifecycle.CREATED &&
                        recordState == RECORD_TASK_RUNNING
                    ) {
                        updateRecordTask(force = true)
                    }
                },
                period,
                period,
                TimeUnit.SECONDS
            )
        }
    }

    // Joins fid, record state, realtimeAsr, title and location. For example, fid 12, state 0, asr
    // true, title "A" and no location give "12:0:true:A:". Duration is not part of it, so a change
    // in duration alone does not make an unforced report.
    private fun recordTaskSignature(location: DingerLocation?): String {
        val locationPart = location?.let {
            "${it.longitude}:${it.latitude}:${it.displayName}"
        }.orEmpty()
        return "$fid:$recordState:$realtimeAsr:$title:$locationPart"
    }

    // Converts fid from seconds to milliseconds. It returns 0 when fid is not positive or the
    // product would overflow, and 0 makes the transcript mapping use its fallback branches.
    private fun currentRecordStartTimeMs(): Long =
        fid.takeIf { value ->
            value > 0L && value <= Long.MAX_VALUE / MILLISECONDS_PER_SECOND
        }?.let { value -> value * MILLISECONDS_PER_SECOND } ?: 0L

    // Wraps the mark callback as a QNCallback that merges the server note locally before reporting
    // success.
    private fun RealtimeMinutesMarkCallback.mergingDingerCallback(): QNCallback<RealtimeMinutesMark> =
        object : QNCallback<RealtimeMinutesMark> {
            override fun onSuccess(result: RealtimeMinutesMark) {
                mergeNote(result)
                this@mergingDingerCallback.onSuccess(result)
            }

            override fun onException(qnError: QNError) {
                this@mergingDingerCallback.onFailure(qnError.code, qnError.reason)
            }
        }

    // Ignores both outcomes. Used for device commands whose result the session does not act on.
    private fun <T : Any> emptyCallback(): Callback<T> =
        object : Callback<T> {
            override fun onSuccess(result: T) = Unit
            override fun onException(code: String, message: String) = Unit
        }

    // A negative device duration counts as 0. Resetting stateUpdatedAt starts the next counted
    // interval now.
    private fun restoreDeviceDuration(durationMs: Long) {
        val now = System.currentTimeMillis()
        synchronized(this) {
            elapsedDurationMs = if (durationMs < 0L) 0L else durationMs
            stateUpdatedAt = now
        }
    }

    // Same rule as restoreDeviceDuration, applied when a status change reports a fresh device
    // duration.
    private fun synchronizeDeviceDuration(durationMs: Long) {
        val now = System.currentTimeMillis()
        synchronized(this) {
            elapsedDurationMs = if (durationMs < 0L) 0L else durationMs
            stateUpdatedAt = now
        }
    }

    // The caller holds the session monitor. The device's duration is taken only while time counts;
    // otherwise the stored value is already frozen.
    private fun freezeElapsedDurationLocked() {
        if (!countsElapsedDuration(state)) return
        val now = System.currentTimeMillis()
        val durationMs = dingerSession.recordingDurationMs(now)
        elapsedDurationMs = if (durationMs < 0L) 0L else durationMs
        stateUpdatedAt = now
    }

    // Does nothing for the same state, after ENDED, or for any state but ENDED once completion is
    // requested. The interval just closed is added if it counted: with stateUpdatedAt 1000 and now
    // 4000 in CREATING, 3000 is added. Listeners are notified outside the lock.
    private fun updateState(value: RealtimeMinutesState) {
        val changed = synchronized(this) {
            val old = state
            if (old == value ||
                old == RealtimeMinutesState.ENDED ||
                completionRequested && value != RealtimeMinutesState.ENDED
            ) {
                false
            } else {
                val now = System.currentTimeMillis()
                if (countsElapsedDuration(old) && !completionRequested) {
                    elapsedDurationMs += (now - stateUpdatedAt).coerceAtLeast(0L)
                }
                stateUpdatedAt = now
                state = value
                true
            }
        }
        if (!changed) return
        stateListeners.forEach { it.onStateChanged(this, value) }
    }

    // Adds the counted interval before flipping the flag, so pausing stops the clock and resuming
    // restarts it from now. The flag does not change after ENDED.
    private fun updatePaused(value: Boolean) {
        val changed = synchronized(this) {
            if (isPaused == value || state == RealtimeMinutesState.ENDED) {
                false
            } else {
                val now = System.currentTimeMillis()
                if (countsElapsedDuration(state)) {
                    elapsedDurationMs += (now - stateUpdatedAt).coerceAtLeast(0L)
                }
                stateUpdatedAt = now
                isPaused = value
                true
            }
        }
        if (changed) stateListeners.forEach { it.onPauseChanged(this, value) }
    }

    // All four active or paused device status strings count as a recording that can be adopted.
    private fun isRecordingStatus(value: String): Boolean =
        value == DEVICE_STATUS_RECORDING ||
            value == DEVICE_STATUS_STREAMING ||
            value == DEVICE_STATUS_PAUSED ||
            value == DEVICE_STATUS_PAUSE

    private fun Boolean.toSettingValue(): String =
        if (this) SETTING_ENABLED
        else SETTING_DISABLED

    private fun RecordStreamFormat.toRealtimeFormat(): RealtimeAudioFormat = RealtimeAudioFormat(
        codec = codec,
        sampleRate = sampleRate,
        channels = channels,
        bitsPerSample = bits
    )

    private fun DingerLocation.toLocationDto(): LocationDTO = LocationDTO().apply {
        title = this@toLocationDto.title
        desc = this@toLocationDto.description
        longitude = this@toLocationDto.longitude
        latitude = this@toLocationDto.latitude
    }

    companion object {
        private const val ACTION_PAUSE = "pause"
        private const val ACTION_RESUME = "resume"
        private const val ATTRIBUTE_ALWAYS_INCOGNITO_MODE = "always_incognito_mode"
        private const val ATTRIBUTE_CREATE_TIME = "createTime"
        private const val ATTRIBUTE_DURATION = "duration"
        private const val ATTRIBUTE_ENABLE_INCOGNITO_MODE = "enable_incognito_mode"
        private const val ATTRIBUTE_ENABLE_INCOGNITO_TRANSCRIBE = "enable_incognito_transcribe"
        private const val ATTRIBUTE_FILE_NAME = "fileName"
        private const val ATTRIBUTE_REALTIME_ASR = "realtime_asr"
        /**
         * Used when the record task receipt's keep-alive period is not positive.
         */
        private const val DEFAULT_KEEP_ALIVE_SECONDS = 10L
        private const val DEVICE_DISCONNECTED_MESSAGE = "A1 disconnected"
        private const val DEVICE_STATUS_IDLE = "idle"
        private const val DEVICE_STATUS_PAUSE = "pause"
        private const val DEVICE_STATUS_PAUSED = "paused"
        private const val DEVICE_STATUS_RECORDING = "recording"
        private const val DEVICE_STATUS_STREAMING = "rec_streaming"
        private const val DEVICE_UNSUPPORTED_CODE = "deviceCode=408"
        private const val DINGER_STREAM_ID = "dtiot.dinger"
        private const val DINGER_TRANSCRIPT_OBJECT_TYPE = 770001
        private const val ERROR_DEVICE_START = "dinger_realtime_device_start_failed"
        private const val ERROR_DEVICE_STATUS_UNAVAILABLE = "dinger_realtime_device_status_unavailable"
        private const val ERROR_INCOGNITO_CONTEXT = "dinger_realtime_incognito_context"
        private const val ERROR_INVALID_RECORDING_FID = "dinger_realtime_invalid_recording_fid"
        private const val ERROR_MARK_DEVICE_FAILED = "dinger_realtime_mark_device_failed"
        private const val ERROR_MARK_FID_UNAVAILABLE = "dinger_realtime_mark_fid_unavailable"
        private const val ERROR_MARK_UNAVAILABLE = "realtime_mark_unavailable"
        private const val ERROR_NOTE_CONTENT_EMPTY = "dinger_realtime_note_content_empty"
        private const val ERROR_NOTE_NOT_FOUND = "dinger_realtime_note_not_found"
        private const val ERROR_TRANSLATION_CONFIG = "dinger_realtime_translation_config"
        private const val ERROR_TRANSLATION_UNAVAILABLE = "dinger_realtime_translation_unavailable"
        private const val ERROR_VOICE_BROADCAST_UNAVAILABLE = "realtime_voice_broadcast_unavailable"
        private const val ERROR_VOICE_BROADCAST_UNSUPPORTED = "realtime_voice_broadcast_unsupported"
        private const val IMAGE_CONTENT_TYPE = 1
        private const val IMAGE_NOTE_TYPE = 1
        private const val LANGUAGE_AUTO = "multilingual"
        private const val LANGUAGE_CHINESE_ISO = "zh"
        private const val LANGUAGE_CHINESE_PROTOCOL = "cn"
        private const val LANGUAGE_NOT_TRANSLATE = "source_lang"
        private const val MARK_NOTE_TYPE = 0
        private const val MAX_SYSTEM_LANGUAGE_LENGTH = 3
        /**
         * updateTranslation checks this before removing blanks and duplicates.
         */
        private const val MAX_TARGET_LANGUAGE_COUNT = 2
        private const val MILLISECONDS_PER_SECOND = 1000L
        private const val MIN_SYSTEM_LANGUAGE_LENGTH = 2
        private const val REALTIME_STREAM_MARK_TYPE = 2
        private const val RECORD_FILE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"
        const val RECORD_TASK_FINISH = 2
        const val RECORD_TASK_PAUSE = 5
        const val RECORD_TASK_RUNNING = 0
        const val SCENE_INTERPRETATION = "simultaneous_interpretation"
        const val SCENE_REAL_TIME_TRANSLATION = "real_time_translation"
        const val SCENE_TRANSCRIPTION = "transcription"
        private const val SETTING_DISABLED = "0"
        private const val SETTING_ENABLED = "1"
        private const val STAGE_CONFIGURE_RTC_TASK = "configure_rtc_translate_task"
        private const val STAGE_CREATE_RECORD_TASK = "create_record_task"
        private const val STAGE_CREATE_RTC_TASK = "create_rtc_translate_task"
        private const val STAGE_DEVICE_RECORDING = "device_recording"
        private const val STAGE_RTC_BACKEND = "rtc_backend"
        private const val TAG = "DingerRealtimeMinutes"
        private const val TASK_STATE_CODE_NORMAL = 0
        private const val TEXT_CONTENT_TYPE = 0
        private const val TEXT_NOTE_TYPE = 2

        /**
         * Shared no-op callback for internal broadcast and incognito refresh calls whose outcome
         * is ignored.
         */
        private val EMPTY_SETTING_CALLBACK = object : RealtimeMinutesSettingCallback {
            override fun onSuccess() = Unit
            override fun onFailure(qnError: QNError) = Unit
        }
    }
}
