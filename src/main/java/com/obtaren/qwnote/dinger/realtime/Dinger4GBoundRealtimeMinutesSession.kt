/*
 * Drives a live-minutes session whose audio is captured by a 4G recorder device rather than the
 * app. Constructing it creates and starts a backend session, then subscribes to the device's
 * recording status and note pushes and starts a periodic keep-alive task update. Device status
 * reports and local pause/resume maintain a duration baseline and pause flag that
 * currentElapsedDurationMs projects forward; local pause/resume also send RECORD commands to the
 * device, and a grace window suppresses stale status echoes. Transcripts, voice broadcast,
 * translation settings, titles and notes are relayed to listener lists, with notes and transcripts
 * cached in maps guarded by their own locks. Teardown runs once through the ending flag; cancel
 * and fail end the session directly, while finish waits for the backend's onCompleted or onFailure
 * to reach endInternal.
 */
package com.obtaren.qwnote.dinger.realtime

import android.os.Handler
import android.os.Looper
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.dinger.DingerDeviceStatus
import com.obtaren.qwnote.dinger.DingerRecordingStatus
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.RecordingStatusListener
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.QueryRecordTaskRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.CreateNoteRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.DeleteNoteRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.QueryNoteListRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.UpdateNoteRequestModel
import com.obtaren.qwnote.dinger.sync.DingerEventPushDispatcher
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.paas.record.FlashTranscriptSyncHandler
import com.obtaren.qwnote.paas.record.RealtimeAudioFormat
import com.obtaren.qwnote.paas.record.RealtimeAudioSource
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
import com.obtaren.qwnote.paas.record.RealtimeTranscript
import com.obtaren.qwnote.paas.record.RealtimeTranslationCapabilities
import com.obtaren.qwnote.paas.record.RealtimeTranslationConfig
import com.obtaren.qwnote.paas.record.RealtimeTranslationMode
import com.obtaren.qwnote.paas.record.RealtimeVoiceBroadcastOptionsCallback
import com.obtaren.qwnote.paas.record.RtcTranslateTaskDescriptor
import com.obtaren.qwnote.paas.record.RtcTranslateTaskRealtimeMinutesBackend
import com.obtaren.qwnote.rpc.RpcHelper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Implements both the public session interface and the device's recording-status listener. The
 * gateway parameters default to RPC-backed implementations and can be passed in to replace them.
 */
internal class Dinger4GBoundRealtimeMinutesSession(
    override val sessionId: String,
    override val request: RealtimeMinutesRequest,
    private val backend: RtcTranslateTaskRealtimeMinutesBackend,
    private val rtcTranslateTask: RtcTranslateTaskDescriptor,
    private val dingerSession: DingerSession,
    private val taskGateway: DingerRealtimeTaskGateway = RpcDingerRealtimeTaskGateway(),
    private val languageGateway: DingerRealtimeLanguageGateway = RpcDingerRealtimeLanguageGateway(),
    private val markGateway: DingerRealtimeMarkGateway = RpcDingerRealtimeMarkGateway(),
    private val recordTaskGateway: DingerRecordTaskGateway = RpcDingerRecordTaskGateway(),
) : RealtimeMinutesSession, RecordingStatusListener {
    /**
     * Listener lists are copy-on-write, so each forEach walks a snapshot and a listener may add or
     * remove listeners from inside a callback; addIfAbsent keeps a listener from being registered
     * twice.
     */
    private val stateListeners = CopyOnWriteArrayList<RealtimeMinutesStateListener>()
    private val transcriptListeners = CopyOnWriteArrayList<RealtimeMinutesTranscriptListener>()
    private val titleListeners = CopyOnWriteArrayList<RealtimeMinutesTitleListener>()
    private val incognitoListeners = CopyOnWriteArrayList<RealtimeMinutesIncognitoListener>()
    private val voiceBroadcastListeners = CopyOnWriteArrayList<RealtimeMinutesVoiceBroadcastListener>()
    private val noteListeners = CopyOnWriteArrayList<RealtimeMinutesNoteListener>()

    /**
     * Set to RUNNING by the backend's onRunning and to ENDED by endInternal; most commands check
     * it before acting.
     */
    @Volatile
    private var currentState: RealtimeMinutesState = RealtimeMinutesState.IDLE

    /**
     * Starts from the descriptor and is replaced by onTaskCreated only with a positive id; a value
     * of 0 or less makes updateTranslation fail and stops keep-alive ticks.
     */
    @Volatile
    internal var currentTaskId: Long = rtcTranslateTask.taskId

    @Volatile
    private var currentTaskUuid: String = rtcTranslateTask.taskUuid

    @Volatile
    private var currentConfId: String = rtcTranslateTask.confId

    /**
     * Shown pause flag, set optimistically by pause/resume and also from device status reports and
     * the backend's onPaused. projectedDurationMs reads it, so it must flip only after the
     * duration has been frozen.
     */
    @Volatile
    private var currentPaused: Boolean = false
    /**
     * Voice broadcast state the latest request asked for, as opposed to
     * currentVoiceBroadcastEnabled, which changes only once the backend confirms. This flag and
     * the generation counter below are written under synchronized(this).
     */
    internal var voiceBroadcastTargetEnabled: Boolean = false
    /**
     * Bumped by every setVoiceBroadcastInternal call that actually sends a request; a callback
     * whose captured number no longer matches is ignored. Example: enable takes number 1, disable
     * takes number 2, so a late success for 1 is dropped.
     */
    private var voiceBroadcastOperationGeneration: Int = 0

    /**
     * Set when a pause switches broadcast off and consumed on the next resume to switch it back
     * on; a user disable clears it so resume does not override that choice.
     */
    private var restoreVoiceBroadcastAfterPause = false

    @Volatile
    private var currentIncognitoMode: Boolean = false

    @Volatile
    private var currentIncognitoTranscriptRetained: Boolean = false

    /**
     * Rank of the source that last wrote the incognito flags; applyIncognitoSettings compares with
     * < and ignores any source ordering below this one.
     */
    @Volatile
    private var currentIncognitoSource: IncognitoSource = IncognitoSource.NONE

    @Volatile
    private var currentVoiceBroadcastEnabled: Boolean = false

    /**
     * Null until finish, cancel or fail sets it; the backend end callbacks keep a value already
     * set here and fall back to NORMAL or FAILED only when it is null.
     */
    @Volatile
    private var currentEndType: RealtimeMinutesEndType? = null

    @Volatile
    private var currentErrorCode: String = ""

    @Volatile
    private var currentErrorMessage: String = ""

    /**
     * Null until queryLanguageCapabilities succeeds, so translationCapabilities is null meanwhile
     * and after a failed query.
     */
    @Volatile
    private var currentLanguageCapabilities: DingerRealtimeLanguageCapabilities? = null

    @Volatile
    private var currentTitle: String = request.title

    /**
     * Derived from the request: no target languages means OFF and any target means REALTIME, so
     * BIDIRECTIONAL is never the starting mode. Example: an empty target list gives OFF, one
     * target gives REALTIME.
     */
    @Volatile
    internal var currentTranslationConfig: RealtimeTranslationConfig = RealtimeTranslationConfig(
        mode = if (request.targetLanguages.isEmpty()) {
            RealtimeTranslationMode.OFF
        } else {
            RealtimeTranslationMode.REALTIME
        },
        sourceLanguage = request.sourceLanguage,
        targetLanguages = request.targetLanguages,
    ).also { config ->
        DingerTraceUtils.i(
            TAG,
            "[4GBoundSession][4G][init] translationConfig mode=${config.mode} source=${config.sourceLanguage} " +
                "targets=${config.targetLanguages} voiceBroadcastWillAutoSubscribe=" +
                (config.mode != RealtimeTranslationMode.OFF && config.targetLanguages.isNotEmpty()),
        )
    }

    /**
     * Last non-OFF mode, falling back to REALTIME when the session starts with translation off;
     * ownTranscript uses it to label translation results that arrive while the config is OFF.
     */
    @Volatile
    internal var latestEnabledTranslationMode: RealtimeTranslationMode =
        currentTranslationConfig.mode.takeIf { it != RealtimeTranslationMode.OFF }
            ?: RealtimeTranslationMode.REALTIME
    /**
     * Guards the one automatic note query per recording; the idle device status resets it so the
     * next recording queries again.
     */
    private val notesInitialQueried = AtomicBoolean(false)
    /**
     * Note cache keyed by noteId in insertion order; every access is inside
     * synchronized(notesById), and notes returns a copied list.
     */
    private val notesById = LinkedHashMap<String, RealtimeMinutesMark>()
    /**
     * Transcript cache keyed by transcriptIdentity and guarded by its own monitor; a later result
     * for the same key replaces the earlier one and keeps its position in the order.
     */
    private val transcriptsByIdentity = LinkedHashMap<String, RealtimeTranscript>()
    private val notePushListener: (RealtimeMinutesMark) -> Unit = NotePushListener(this)
    /**
     * Main-looper handler that runs the keep-alive ticks, the transcript-stall watchdog and the
     * baseline retries, so all three run on the main thread.
     */
    private val keepAliveHandler: Handler = Handler(Looper.getMainLooper())
    private var keepAliveRunnable: Runnable? = null
    /**
     * Example: keepAlivePeriodSecond 30 gives 30_000 ms; a period of 0 or less makes init skip
     * keep-alive entirely.
     */
    private val keepAliveIntervalMs: Long =
        rtcTranslateTask.keepAlivePeriodSecond * 1000L

    @Volatile
    private var keepAliveRunning: Boolean = false

    @Volatile
    private var notePushHandlerRegistered: Boolean = false
    /**
     * Claimed once by whichever of finish, cancel, fail or the backend end callbacks gets there
     * first; the others skip the shared teardown, so the stop command and unregistering run at
     * most once.
     */
    private val ending = AtomicBoolean(false)
    /**
     * Counts every backend transcript, including ones dropped after ENDED; the first one cancels
     * the stall watchdog, and checkTranscriptStall treats any count above 0 as healthy.
     */
    private val transcriptReceiveCount = AtomicInteger(0)

    // RUNNING 后等待首条 transcript 的超时，超时后打印链路诊断。
    private val transcriptStallTimeoutMs: Long = 10_000L

    // 首次 keepAlive 的最大延迟。
    private val keepAliveFirstTickDelayMs: Long = 5_000L
    /**
     * Reset to 0 on each onRunning without a baseline and incremented per device-status query,
     * capped by BASELINE_QUERY_MAX_ATTEMPTS.
     */
    private val baselineQueryAttempts = AtomicInteger(0)
    /**
     * Kept as single instances so removeCallbacks can cancel a pending post; a fresh lambda per
     * post could not be removed.
     */
    private val baselineRetryRunnable = Runnable { runBaselineRetry() }
    private val transcriptStallWatchdogRunnable = Runnable { checkTranscriptStall() }

    /**
     * Local wall-clock time of the last onRunning; elapsed time uses it only while there is no
     * device or pause baseline.
     */
    @Volatile
    private var runningSinceMs: Long = 0L

    /**
     * Positive record fid learned from device status; 0 means unknown, which makes note creation
     * and refreshNotes fail.
     */
    @Volatile
    internal var currentRecordFid: Long = 0L

    /** 暂停时定格的录音时长（毫秒），恢复时作为新基线。 */
    @Volatile
    private var pausedDurationMs: Long = 0L

    /** 是否已收到设备状态上报的时长基线。 */
    @Volatile
    private var hasDeviceStatusBaseline: Boolean = false

    /** 最近一次基线的本地时间戳（毫秒）。 */
    @Volatile
    private var baseTimestampMs: Long = 0L

    /** 最近一次基线的录音时长（毫秒）。 */
    @Volatile
    private var baseLastDurationMs: Long = 0L

    /** 最近一次本地 pause/resume 命令时间，用于屏蔽下一次设备状态回传的瞬态响应。 */
    @Volatile
    private var localPauseCommandAtMillis: Long = 0L

    /** RECORD stop 只下发一次。 */
    @Volatile
    private var deviceRecordStopCommandSent: Boolean = false

    /**
     * Kotlin initializes properties in declaration order, and `start()` runs here. Any field the
     * backend listener reads must therefore stay declared above this property, or an early
     * callback would see it uninitialized. The request is copied with EXTERNAL_PCM because audio
     * comes from the device, not the app.
     */
    private val backendSession: RealtimeMinutesBackendSession = backend.createSession(
        sessionId,
        request.copy(
            deviceId = deviceId,
            audioSource = RealtimeAudioSource.EXTERNAL_PCM,
        ),
        rtcTranslateTask,
        createBackendListener(),
    ).also { it.start() }

    /**
     * Runs after backendSession has been created and started, so backend callbacks may fire before
     * these registrations exist.
     */
    init {
        dingerSession.addRecordingStatusListener(this)
        // Replays the device's last known recording status, if any, so pause flag, baseline and
        // fid are seeded without waiting for the next push.
        dingerSession.deviceStatus()?.recordingStatus?.let(::onRecordingStatusChanged)
        seedIncognitoFromDeviceSetting()
        // 注册笔记事件推送监听。
        registerNotePushHandler()
        // 启动 Keep-Alive 上报 Task（按创建 task 返回的 keepAlivePeriodSecond 周期上报）
        if (keepAliveIntervalMs > 0L) {
            startKeepAlive()
        } else {
            DingerTraceUtils.i(
                TAG,
                "[4GBoundSession][4G][keepAlive] skipped, keepAlivePeriodSecond=${rtcTranslateTask.keepAlivePeriodSecond}",
            )
        }
        // Fire-and-forget; failure only logs and leaves translationCapabilities null.
        queryLanguageCapabilities()
    }

    /**
     * Audio file, result and the byte counters below stay empty or zero because audio never passes
     * through this object.
     */
    override val audioFile: RealtimeMinutesAudioFile?
        get() = null

    override val result: RealtimeMinutesResult?
        get() = null

    override val state: RealtimeMinutesState
        get() = currentState

    /**
     * Read through to dingerSession on each access; used in request.copy during construction and
     * parsed as a number for note and record task requests.
     */
    val deviceId: String
        get() = dingerSession.deviceId

    override val title: String
        get() = currentTitle

    override val taskId: Long
        get() = currentTaskId

    override val taskUuid: String
        get() = currentTaskUuid

    override val confId: String
        get() = currentConfId

    override val endType: RealtimeMinutesEndType?
        get() = currentEndType

    override val errorCode: String
        get() = currentErrorCode

    override val errorMessage: String
        get() = currentErrorMessage

    override val translationConfig: RealtimeTranslationConfig
        get() = currentTranslationConfig

    /**
     * Mapped from the cached capabilities on every read, so each access builds a new object.
     */
    override val translationCapabilities: RealtimeTranslationCapabilities?
        get() = currentLanguageCapabilities?.let { capabilities ->
            RealtimeTranslationCapabilities(
                defaultSourceLanguage = capabilities.defaultSourceLanguage,
                sourceLanguages = capabilities.sourceLanguages.map { it.toPublicLanguage() },
                targetLanguages = capabilities.targetLanguages.map { it.toPublicLanguage() },
                bidirectionalLanguages = capabilities.bidirectionalLanguages.map { it.toPublicLanguage() },
                unavailableMessage = capabilities.unavailableMessage,
            )
        }

    override val voiceBroadcastEnabled: Boolean
        get() = currentVoiceBroadcastEnabled

    override val supportsVoiceBroadcast: Boolean
        get() = backendSession.supportsVoiceBroadcast

    /**
     * Reported as unsupported, yet incognitoMode and incognitoTranscriptRetained still follow the
     * device setting, device status and record task.
     */
    override val supportsIncognitoMode: Boolean
        get() = false

    override val incognitoTranscriptRetained: Boolean
        get() = currentIncognitoTranscriptRetained

    override val incognitoMode: Boolean
        get() = currentIncognitoMode

    override val isPaused: Boolean
        get() = currentPaused

    /**
     * Queries the single device setting once at construction; only a successful answer that
     * contains the key changes anything.
     */
    private fun seedIncognitoFromDeviceSetting() {
        dingerSession.queryDeviceSettings(listOf("enable_incognito_mode"), object : Callback<Map<String, String>> {
            override fun onSuccess(value: Map<String, String>) {
                val mode = value["enable_incognito_mode"] ?: return
                // Example: "1" or "TRUE" enable, while "0" or any other value disables.
                val enabled = mode == SETTING_VALUE_ENABLED || mode.equals("true", ignoreCase = true)
                DingerTraceUtils.i(
                    TAG,
                    "[4GBoundSession][4G][incognito] seed from device setting enabled=$enabled devId=$deviceId",
                )
                // Only the mode comes from the setting, so the current transcript-retained flag is
                // passed back unchanged.
                applyIncognitoSettings(
                    enabled = enabled,
                    transcriptRetained = currentIncognitoTranscriptRetained,
                    source = IncognitoSource.DEVICE_SETTING,
                )
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(
                    TAG,
                    "[4GBoundSession][4G][incognito] seed query failed code=$code msg=$msg",
                )
            }
        })
    }

    /**
     * Applies incognito flags from any source and notifies listeners separately for each flag that
     * actually changed.
     */
    internal fun applyIncognitoSettings(
        enabled: Boolean,
        transcriptRetained: Boolean,
        source: IncognitoSource,
    ) {
        // An equal or higher source is recorded even when neither flag changes, so it claims
        // ownership immediately.
        if (source < currentIncognitoSource) {
            return
        }
        currentIncognitoSource = source
        val changed = currentIncognitoMode != enabled
        val retainedChanged = currentIncognitoTranscriptRetained != transcriptRetained
        if (!changed && !retainedChanged) {
            return
        }
        currentIncognitoMode = enabled
        currentIncognitoTranscriptRetained = transcriptRetained
        if (changed) {
            incognitoListeners.forEach { it.onIncognitoModeChanged(this, enabled) }
        }
        if (retainedChanged) {
            incognitoListeners.forEach {
                it.onIncognitoTranscriptRetainedChanged(this, transcriptRetained)
            }
        }
    }

    /**
     * Only paused, pause, recording and rec_streaming statuses are applied; idle and any other
     * status leave the flags untouched.
     */
    private fun applyIncognitoSettingsFromDeviceStatus(status: DingerRecordingStatus) {
        if (status.audioStatus !in setOf(
                DEVICE_STATUS_PAUSED,
                DEVICE_STATUS_PAUSE,
                DEVICE_STATUS_RECORDING,
                DEVICE_STATUS_STREAMING,
            )
        ) {
            return
        }
        applyIncognitoSettings(
            enabled = status.incognitoMode,
            transcriptRetained = status.incognitoTranscriptRetained,
            source = IncognitoSource.DEVICE_STATUS,
        )
    }

    /**
     * Returns a copy made under the map lock, so callers can iterate it while transcripts keep
     * arriving.
     */
    override val transcripts: List<RealtimeTranscript>
        get() = synchronized(transcriptsByIdentity) {
            transcriptsByIdentity.values.toList()
        }

    override val notes: List<RealtimeMinutesMark>
        get() = synchronized(notesById) {
            notesById.values.toList()
        }

    override val droppedBytes: Long
        get() = 0L

    override val sentBytes: Long
        get() = 0L

    override val bufferedBytes: Int
        get() = 0

    /**
     * No-op because backendSession.start() already runs in the property initializer; writeAudio
     * below drops input since the backend request uses EXTERNAL_PCM.
     */
    override fun start() = Unit

    override fun writeAudio(pcm16le: ByteArray, sizeInBytes: Int, audioFormat: RealtimeAudioFormat) = Unit

    /**
     * Local pause acts only while RUNNING and not already paused; it updates the shown state at
     * once without waiting for the device to confirm.
     */
    override fun pause() {
        // 直接按当前时间定格暂停时长
        if (currentState == RealtimeMinutesState.RUNNING && !currentPaused) {
            val nowMs = System.currentTimeMillis()
            // Must run before currentPaused flips, because projectedDurationMs returns
            // pausedDurationMs while paused. Example: base 60_000 set at t=1_000_000 and a pause
            // at t=1_005_000 freezes 65_000.
            freezeDurationBaseline(nowMs)
            currentPaused = true
            // Opens the grace window: device echoes within LOCAL_PAUSE_GRACE_MS that still show
            // recording are ignored.
            localPauseCommandAtMillis = nowMs
            backendSession.pause()
            send4GDeviceRecordPauseCommand(paused = true)
            stateListeners.forEach { it.onPauseChanged(this, true) }
        }
    }

    /**
     * Resume mirrors pause: the device gets the RECORD resume command, and voice broadcast is
     * restored afterwards if the pause had suspended it.
     */
    override fun resume() {
        // 恢复不需要立即发刷新，由设备推送后续期望状态即可。
        if (currentState == RealtimeMinutesState.RUNNING && currentPaused) {
            backendSession.resume()
            // resume 时以 pausedDurationMs 作为新基线，从此处继续累计直到下一次 pause 抓取。
            val nowMs = System.currentTimeMillis()
            // Example: frozen at 65_000 and resumed ten minutes later; three seconds after
            // resuming, currentElapsedDurationMs gives 68_000, because the paused gap is not
            // counted.
            baseLastDurationMs = pausedDurationMs
            baseTimestampMs = nowMs
            currentPaused = false
            localPauseCommandAtMillis = nowMs
            send4GDeviceRecordPauseCommand(paused = false)
            stateListeners.forEach { it.onPauseChanged(this, false) }
            // Called after currentPaused is false, since setVoiceBroadcastInternal rejects
            // enabling while paused.
            resumeVoiceBroadcastAfterPauseIfNeeded()
        }
    }

    /**
     * Normal end: tears down local hooks and asks the backend to finish, but does not call
     * endInternal; ENDED is set when the backend reports onCompleted or onFailure, which keep the
     * NORMAL end type stored here.
     */
    override fun finish() {
        // A second call, or one racing cancel or fail, returns here because ending can be claimed
        // only once.
        if (currentState == RealtimeMinutesState.ENDED || !ending.compareAndSet(false, true)) {
            return
        }
        synchronized(this) {
            currentEndType = RealtimeMinutesEndType.NORMAL
        }
        // The device stop goes out before the backend is told, and the status listener is removed
        // so later device reports, such as the idle following a stop, are no longer handled.
        stop4GDeviceRecordIfNeeded()
        stopKeepAlive()
        unregisterNotePushHandler()
        dingerSession.removeRecordingStatusListener(this)
        backendSession.finish()
    }

    /**
     * Unlike finish, ends locally right away with CANCELED instead of waiting for a backend
     * callback.
     */
    override fun cancel() {
        if (currentState == RealtimeMinutesState.ENDED || !ending.compareAndSet(false, true)) {
            return
        }
        synchronized(this) {
            currentEndType = RealtimeMinutesEndType.CANCELED
        }
        stop4GDeviceRecordIfNeeded()
        stopKeepAlive()
        unregisterNotePushHandler()
        dingerSession.removeRecordingStatusListener(this)
        backendSession.cancel()
        endInternal(RealtimeMinutesEndType.CANCELED)
    }

    /**
     * Stores the caller's error before ending, so state listeners reading errorCode on ENDED see
     * it.
     */
    override fun fail(errorCode: String, errorMessage: String) {
        if (currentState == RealtimeMinutesState.ENDED || !ending.compareAndSet(false, true)) {
            return
        }
        currentErrorCode = errorCode
        currentErrorMessage = errorMessage
        synchronized(this) {
            currentEndType = RealtimeMinutesEndType.FAILED
        }
        stop4GDeviceRecordIfNeeded()
        stopKeepAlive()
        unregisterNotePushHandler()
        dingerSession.removeRecordingStatusListener(this)
        backendSession.cancel()
        endInternal(RealtimeMinutesEndType.FAILED)
    }

    /**
     * Validates locally, then sends a full task update. This method does not change
     * currentTranslationConfig itself; the response goes to UpdateTranslationCallback with the
     * requested config, the filtered targets, this session and the caller's callback.
     */
    override fun updateTranslation(
        config: RealtimeTranslationConfig,
        callback: RealtimeMinutesSettingCallback,
    ) {
        if (currentTaskId <= 0L) {
            callback.onFailure(QNError(ERROR_NO_TASK, "rtc translate task is not created"))
            return
        }
        // Blank entries are dropped. Example: mode REALTIME with targets "" and " " ends up empty
        // and fails with ERROR_INVALID_CONFIG, while mode OFF ignores the targets.
        val targetLanguages = if (config.mode == RealtimeTranslationMode.OFF) {
            emptyList()
        } else {
            config.targetLanguages.filter { it.isNotBlank() }
        }
        if (config.mode != RealtimeTranslationMode.OFF && targetLanguages.isEmpty()) {
            callback.onFailure(QNError(ERROR_INVALID_CONFIG, "target language is empty"))
            return
        }
        // A blank source becomes null and OFF sends null targets; each mode maps to one scene
        // string, the same mapping keepAliveTick uses.
        val model = buildTranslationTaskRequest(
            sourceLanguage = config.sourceLanguage.takeIf { it.isNotBlank() },
            targetLanguages = targetLanguages.takeIf { config.mode != RealtimeTranslationMode.OFF },
            scene = when (config.mode) {
                RealtimeTranslationMode.OFF -> "transcription"
                RealtimeTranslationMode.REALTIME -> "simultaneous_interpretation"
                RealtimeTranslationMode.BIDIRECTIONAL -> "real_time_translation"
            },
        )
        taskGateway.updateTask(model, UpdateTranslationCallback(config, targetLanguages, this, callback))
    }

    /**
     * Requires a running session with active translation; after the backend stores the selections,
     * a broadcast that is already on is re-sent with force=true, bypassing the no-op check.
     */
    override fun updateVoiceBroadcastSelections(
        languageKeyBySpeakerId: Map<String, String>,
        callback: RealtimeMinutesSettingCallback,
    ) {
        if (!canConfigureVoiceBroadcast()) {
            callback.onFailure(QNError(ERROR_VOICE_BROADCAST_UNAVAILABLE, "voice broadcast requires active translation"))
            return
        }
        backendSession.updateVoiceBroadcastSelections(
            currentTranslationConfig,
            languageKeyBySpeakerId,
            object : RealtimeMinutesSettingCallback {
                override fun onSuccess() {
                    // The session may have ended while the backend call was in flight; the caller
                    // then gets a failure even though the backend accepted.
                    if (currentState == RealtimeMinutesState.ENDED) {
                        callback.onFailure(
                            QNError(
                                ERROR_VOICE_BROADCAST_UNAVAILABLE,
                                "voice broadcast session has ended",
                            ),
                        )
                        return
                    }
                    if (currentVoiceBroadcastEnabled) {
                        setVoiceBroadcastInternal(true, currentTranslationConfig, callback, force = true)
                    } else {
                        callback.onSuccess()
                    }
                }

                override fun onFailure(error: QNError) {
                    callback.onFailure(error)
                }
            },
        )
    }

    /**
     * A user disable cancels any pending restore after pause.
     */
    override fun setVoiceBroadcastEnabled(enabled: Boolean, callback: RealtimeMinutesSettingCallback) {
        if (!enabled) {
            restoreVoiceBroadcastAfterPause = false
        }
        setVoiceBroadcastInternal(enabled, currentTranslationConfig, callback)
    }

    /**
     * Options load only under the same conditions as selections; otherwise the caller fails at
     * once.
     */
    override fun loadVoiceBroadcastOptions(callback: RealtimeVoiceBroadcastOptionsCallback) {
        if (!canConfigureVoiceBroadcast()) {
            callback.onFailure(ERROR_VOICE_BROADCAST_UNAVAILABLE, "voice broadcast requires active translation")
            return
        }
        backendSession.loadVoiceBroadcastOptions(currentTranslationConfig, callback)
    }

    /**
     * Both incognito setters always fail with ERROR_NOT_SUPPORTED, consistent with
     * supportsIncognitoMode.
     */
    override fun setIncognitoMode(enabled: Boolean, callback: RealtimeMinutesSettingCallback) {
        callback.onFailure(QNError(ERROR_NOT_SUPPORTED, "4G device does not support incognito mode"))
    }

    override fun setIncognitoSettings(
        enabled: Boolean,
        transcriptRetained: Boolean,
        historyEnabled: Boolean?,
        callback: RealtimeMinutesSettingCallback,
    ) {
        callback.onFailure(QNError(ERROR_NOT_SUPPORTED, "4G device does not support incognito mode"))
    }

    /**
     * True only when the backend supports broadcast, the session is RUNNING, and translation is on
     * with at least one target; the pause flag is not checked here.
     */
    private fun canConfigureVoiceBroadcast(): Boolean =
        backendSession.supportsVoiceBroadcast &&
            currentState == RealtimeMinutesState.RUNNING &&
            currentTranslationConfig.mode != RealtimeTranslationMode.OFF &&
            currentTranslationConfig.targetLanguages.isNotEmpty()

    /**
     * Shared entry for user toggles, pause suspension and resume restore. Disabling is allowed in
     * any state once supported; enabling needs RUNNING, not paused, and active translation. force
     * skips the already-in-that-state shortcut.
     */
    internal fun setVoiceBroadcastInternal(
        enabled: Boolean,
        config: RealtimeTranslationConfig,
        callback: RealtimeMinutesSettingCallback,
        force: Boolean = false,
    ) {
        if (!backendSession.supportsVoiceBroadcast) {
            callback.onFailure(QNError(ERROR_VOICE_BROADCAST_UNSUPPORTED, "voice broadcast is not supported"))
            return
        }
        if (
            enabled &&
            (
                currentState != RealtimeMinutesState.RUNNING ||
                    currentPaused ||
                    config.mode == RealtimeTranslationMode.OFF ||
                    config.targetLanguages.isEmpty()
                )
        ) {
            DingerTraceUtils.i(
                TAG,
                "[4GBoundSession][4G][voiceBroadcast] enable rejected state=$currentState paused=$currentPaused " +
                    "mode=${config.mode} targets=${config.targetLanguages}",
            )
            callback.onFailure(
                QNError(
                    ERROR_VOICE_BROADCAST_UNAVAILABLE,
                    "voice broadcast requires active translation",
                ),
            )
            return
        }
        // Inside the lock, a non-forced request matching both confirmed and target state is a
        // no-op; anything else records the new target and takes a new generation number.
        val operation = synchronized(this) {
            if (!force && currentVoiceBroadcastEnabled == enabled && voiceBroadcastTargetEnabled == enabled) {
                null
            } else {
                voiceBroadcastTargetEnabled = enabled
                ++voiceBroadcastOperationGeneration
            }
        }
        // No-op requests succeed immediately without a backend call.
        if (operation == null) {
            callback.onSuccess()
            return
        }
        // The backend result is applied only if no newer request was made and the session has not
        // ended meanwhile.
        backendSession.setVoiceBroadcastEnabled(
            enabled,
            config,
            object : RealtimeMinutesSettingCallback {
                override fun onSuccess() {
                    if (!isCurrentVoiceBroadcastOperation(operation, enabled)) {
                        return
                    }
                    updateVoiceBroadcast(enabled)
                    DingerTraceUtils.i(
                        TAG,
                        "[4GBoundSession][4G][voiceBroadcast] setEnabled success enabled=$enabled force=$force " +
                            "targets=${config.targetLanguages}",
                    )
                    callback.onSuccess()
                }

                override fun onFailure(error: QNError) {
                    if (!isCurrentVoiceBroadcastOperation(operation, enabled)) {
                        return
                    }
                    // On a current failure the target resets to off, and a failed enable also
                    // forces the confirmed flag off and notifies listeners.
                    synchronized(this@Dinger4GBoundRealtimeMinutesSession) {
                        voiceBroadcastTargetEnabled = false
                    }
                    if (enabled) {
                        updateVoiceBroadcast(false)
                    }
                    DingerTraceUtils.i(
                        TAG,
                        "[4GBoundSession][4G][voiceBroadcast] setEnabled failed enabled=$enabled " +
                            "code=${error.code} msg=${error.reason}",
                    )
                    callback.onFailure(error)
                }
            },
        )
    }

    /**
     * A callback is current only if the session has not ended, its generation is still the latest,
     * and the target still matches what it requested.
     */
    private fun isCurrentVoiceBroadcastOperation(operation: Int, enabled: Boolean): Boolean =
        synchronized(this) {
            currentState != RealtimeMinutesState.ENDED &&
                voiceBroadcastOperationGeneration == operation &&
                voiceBroadcastTargetEnabled == enabled
        }

    /**
     * Listeners hear only real changes.
     */
    private fun updateVoiceBroadcast(enabled: Boolean) {
        if (currentVoiceBroadcastEnabled == enabled) {
            return
        }
        currentVoiceBroadcastEnabled = enabled
        voiceBroadcastListeners.forEach { it.onVoiceBroadcastChanged(this, enabled) }
    }

    // 暂停时关闭语音播报，恢复后再按需打开。
    private fun suspendVoiceBroadcastForPause() {
        // Nothing to suspend when broadcast is neither on nor being turned on, so no restore is
        // scheduled either.
        if (!currentVoiceBroadcastEnabled && !voiceBroadcastTargetEnabled) {
            return
        }
        restoreVoiceBroadcastAfterPause = true
        DingerTraceUtils.i(TAG, "[4GBoundSession][4G][voiceBroadcast] suspend for pause devId=$deviceId")
        // EMPTY_SETTING_CALLBACK ignores the outcome; the restore flag stays set even if the
        // disable fails.
        setVoiceBroadcastInternal(false, currentTranslationConfig, EMPTY_SETTING_CALLBACK)
    }

    /**
     * Consumes the restore flag once, whether or not the restore is then attempted.
     */
    private fun resumeVoiceBroadcastAfterPauseIfNeeded() {
        if (!restoreVoiceBroadcastAfterPause) {
            return
        }
        restoreVoiceBroadcastAfterPause = false
        // Translation switched off during the pause leaves nothing to restore.
        if (currentTranslationConfig.mode == RealtimeTranslationMode.OFF) {
            return
        }
        DingerTraceUtils.i(TAG, "[4GBoundSession][4G][voiceBroadcast] restore after resume devId=$deviceId")
        // force=true re-sends even when the state looks unchanged; any failure is ignored.
        setVoiceBroadcastInternal(true, currentTranslationConfig, EMPTY_SETTING_CALLBACK, force = true)
    }

    /**
     * Makes no remote call: the title is trimmed, rejected when blank or after ENDED, and an
     * unchanged title returns true without notifying.
     */
    override fun updateTitle(title: String): Boolean {
        val newTitle = title.trim()
        if (newTitle.isEmpty()) {
            return false
        }
        if (currentState == RealtimeMinutesState.ENDED) {
            return false
        }
        if (currentTitle == newTitle) {
            return true
        }
        currentTitle = newTitle
        titleListeners.forEach { it.onTitleChanged(this, newTitle) }
        return true
    }

    /**
     * A newly added state listener immediately receives the current state and pause flag; a
     * duplicate add replays nothing.
     */
    override fun addStateListener(listener: RealtimeMinutesStateListener) {
        if (stateListeners.addIfAbsent(listener)) {
            listener.onStateChanged(this, currentState)
            listener.onPauseChanged(this, currentPaused)
        }
    }

    override fun removeStateListener(listener: RealtimeMinutesStateListener) {
        stateListeners.remove(listener)
    }

    /**
     * Transcript listeners get no replay of cached lines; history is read from transcripts. Adding
     * only logs counts for tracing.
     */
    override fun addTranscriptListener(listener: RealtimeMinutesTranscriptListener) {
        val added = transcriptListeners.addIfAbsent(listener)
        DingerTraceUtils.i(
            TAG,
            "[4GBoundSession][4G][transcriptTrace] addTranscriptListener added=$added " +
                "currentCount=${transcriptListeners.size} taskId=$currentTaskId confId=$currentConfId " +
                "state=$currentState receivedCount=${transcriptReceiveCount.get()}",
        )
    }

    override fun removeTranscriptListener(listener: RealtimeMinutesTranscriptListener) {
        val removed = transcriptListeners.remove(listener)
        DingerTraceUtils.i(
            TAG,
            "[4GBoundSession][4G][transcriptTrace] removeTranscriptListener removed=$removed " +
                "currentCount=${transcriptListeners.size} taskId=$currentTaskId",
        )
    }

    /**
     * A new note listener receives the current note list at once.
     */
    override fun addNoteListener(listener: RealtimeMinutesNoteListener) {
        if (noteListeners.addIfAbsent(listener)) {
            listener.onNoteListChanged(this, notes)
        }
    }

    override fun removeNoteListener(listener: RealtimeMinutesNoteListener) {
        noteListeners.remove(listener)
    }

    override fun addVoiceBroadcastListener(listener: RealtimeMinutesVoiceBroadcastListener) {
        if (voiceBroadcastListeners.addIfAbsent(listener)) {
            listener.onVoiceBroadcastChanged(this, currentVoiceBroadcastEnabled)
        }
    }

    override fun removeVoiceBroadcastListener(listener: RealtimeMinutesVoiceBroadcastListener) {
        voiceBroadcastListeners.remove(listener)
    }

    /**
     * Incognito listeners get no initial callback; the current value is read from incognitoMode.
     */
    override fun addIncognitoListener(listener: RealtimeMinutesIncognitoListener) {
        incognitoListeners.addIfAbsent(listener)
    }

    override fun removeIncognitoListener(listener: RealtimeMinutesIncognitoListener) {
        incognitoListeners.remove(listener)
    }

    override fun addTitleListener(listener: RealtimeMinutesTitleListener) {
        if (titleListeners.addIfAbsent(listener)) {
            listener.onTitleChanged(this, currentTitle)
        }
    }

    override fun removeTitleListener(listener: RealtimeMinutesTitleListener) {
        titleListeners.remove(listener)
    }

    /**
     * Elapsed recording time shown to the user. It is 0 unless RUNNING, frozen while paused, and
     * baseline based when a device or pause baseline exists. Otherwise it counts from the local
     * `onRunning` time.
     * A non-positive `systemClockMs` falls back to the wall clock.
     */
    override fun currentElapsedDurationMs(systemClockMs: Long): Long {
        // Any state other than RUNNING, including IDLE before onRunning and ENDED, reports 0.
        if (currentState != RealtimeMinutesState.RUNNING) {
            return 0L
        }
        // 暂停期间直接返回定格值。
        if (currentPaused) {
            return pausedDurationMs
        }
        val nowMs = if (systemClockMs > 0L) systemClockMs else System.currentTimeMillis()
        // With a device or pause baseline, time is projected from it. Example: base 120_000 set at
        // t=2_000_000 and now 2_004_500 gives 124_500; a clock behind the base adds 0.
        if (hasDeviceStatusBaseline || baseTimestampMs > 0L) {
            val elapsedSinceBase = if (nowMs > baseTimestampMs) nowMs - baseTimestampMs else 0L
            return baseLastDurationMs + elapsedSinceBase
        }
        // 兜底：尚无设备基线时按本地 RUNNING 起点计时。
        return if (runningSinceMs <= 0L || nowMs <= runningSinceMs) 0L else nowMs - runningSinceMs
    }

    /**
     * Image and text notes share one path; only the type codes and the trimmed content differ.
     */
    override fun addImageNote(mediaId: String, callback: RealtimeMinutesMarkCallback) {
        val normalizedMediaId = mediaId.trim()
        if (normalizedMediaId.isEmpty()) {
            callback.onFailure(ERROR_NOTE_CONTENT_EMPTY, "image note mediaId is empty")
            return
        }
        createContentNote(
            noteType = IMAGE_NOTE_TYPE,
            contentType = IMAGE_CONTENT_TYPE,
            content = normalizedMediaId,
            callback = callback,
        )
    }

    override fun addTextNote(text: String, callback: RealtimeMinutesMarkCallback) {
        val content = text.trim()
        if (content.isEmpty()) {
            callback.onFailure(ERROR_NOTE_CONTENT_EMPTY, "text note content is empty")
            return
        }
        createContentNote(
            noteType = TEXT_NOTE_TYPE,
            contentType = TEXT_CONTENT_TYPE,
            content = content,
            callback = callback,
        )
    }

    /**
     * A mark is a note with no content, stamped with the elapsed time and wall-clock time taken
     * from the same instant.
     */
    override fun addMark(callback: RealtimeMinutesMarkCallback) {
        val now = System.currentTimeMillis()
        val model = buildNoteRequest(
            noteType = MARK_NOTE_TYPE,
            contentType = TEXT_CONTENT_TYPE,
            content = null,
            relativeTime = currentElapsedDurationMs(now),
            noteTime = now,
            callback = callback,
        ) ?: return
        // On success the returned mark is merged into the cache before the caller is told.
        markGateway.createNote(model, mergingCallback(callback))
    }

    override fun updateTextNote(noteId: String, content: String, callback: RealtimeMinutesSettingCallback) {
        val normalizedNoteId = noteId.trim()
        val newContent = content.trim()
        if (normalizedNoteId.isEmpty() || newContent.isEmpty()) {
            callback.onFailure(QNError(ERROR_NOTE_CONTENT_EMPTY, "noteId or text note content is empty"))
            return
        }
        val note = synchronized(notesById) { notesById[normalizedNoteId] }
        // Editable: any text note, or a mark that already has content. An image note, a mark with
        // blank content, or an id missing from the local cache fails with ERROR_NOTE_NOT_FOUND.
        if (note == null || note.noteType != TEXT_NOTE_TYPE && (note.noteType != MARK_NOTE_TYPE || note.content.isNullOrBlank())) {
            callback.onFailure(QNError(ERROR_NOTE_NOT_FOUND, "text note does not exist"))
            return
        }
        // Keeps the note's own type, so an edited mark stays a mark.
        val model = UpdateNoteRequestModel().apply {
            accountId = request.accountId
            accountType = request.accountType
            this.noteId = normalizedNoteId
            noteType = note.noteType
            contentType = TEXT_CONTENT_TYPE
            this.content = newContent
            requestId = RpcHelper.buildRequestId()
        }
        markGateway.updateNote(
            model,
            object : QNCallback<Unit> {
                // The cache changes only after the server accepts, built from the note read before
                // the call with the new content.
                override fun onSuccess(value: Unit) {
                    synchronized(notesById) {
                        notesById[normalizedNoteId] = note.copy(content = newContent)
                    }
                    notifyNotesChanged()
                    callback.onSuccess()
                }

                override fun onException(e: QNError) {
                    callback.onFailure(e)
                }
            },
        )
    }

    /**
     * Delete does not check the local cache; the entry is removed only on server success, and an
     * unknown id makes the remove a no-op.
     */
    override fun deleteNote(noteId: String, callback: RealtimeMinutesSettingCallback) {
        val normalizedNoteId = noteId.trim()
        if (normalizedNoteId.isEmpty()) {
            callback.onFailure(QNError(ERROR_NOTE_CONTENT_EMPTY, "noteId is empty"))
            return
        }
        val model = DeleteNoteRequestModel().apply {
            accountId = request.accountId
            accountType = request.accountType
            this.noteId = normalizedNoteId
            requestId = RpcHelper.buildRequestId()
        }
        markGateway.deleteNote(
            model,
            object : QNCallback<Unit> {
                override fun onSuccess(value: Unit) {
                    synchronized(notesById) { notesById.remove(normalizedNoteId) }
                    notifyNotesChanged()
                    callback.onSuccess()
                }

                override fun onException(e: QNError) {
                    callback.onFailure(e)
                }
            },
        )
    }

    /**
     * Full refresh for the current recording fid; fails at once when no positive fid can be
     * resolved.
     */
    override fun refreshNotes(callback: RealtimeMinutesSettingCallback) {
        val fid = resolveNoteFid()
        if (fid <= 0L) {
            callback.onFailure(QNError(ERROR_MARK_FID_UNAVAILABLE, "recording fid is not ready"))
            return
        }
        val model = QueryNoteListRequestModel().apply {
            accountId = request.accountId
            accountType = request.accountType
            this.fid = fid
            requestId = RpcHelper.buildRequestId()
        }
        markGateway.queryNotes(
            model,
            object : QNCallback<List<RealtimeMinutesMark>> {
                override fun onSuccess(value: List<RealtimeMinutesMark>) {
                    synchronized(notesById) {
                        // Replaces the whole cache, so notes known only locally disappear;
                        // duplicate noteIds in the answer keep the last one.
                        notesById.clear()
                        value.forEach { notesById[it.noteId] = it }
                    }
                    notifyNotesChanged()
                    callback.onSuccess()
                }

                override fun onException(e: QNError) {
                    callback.onFailure(e)
                }
            },
        )
    }

    /**
     * Handles both pushed status and the answers of runBaselineRetry. Status values other than
     * idle, paused, pause, recording and rec_streaming match no branch and change nothing.
     */
    override fun onRecordingStatusChanged(status: DingerRecordingStatus) {
        // Incognito flags are applied before the grace checks, so even an ignored echo updates
        // them.
        applyIncognitoSettingsFromDeviceStatus(status)
        when (status.audioStatus) {
            // Grace example with LOCAL_PAUSE_GRACE_MS 5_000: after a pause sent at t=10_000, an
            // idle at t=13_000 is ignored and one at t=16_000 is handled.
            DEVICE_STATUS_IDLE -> {
                // 刚发完 pause/resume 命令后，设备可能先回瞬态 idle；在 grace 窗口内忽略。
                if (System.currentTimeMillis() - localPauseCommandAtMillis < LOCAL_PAUSE_GRACE_MS) {
                    DingerTraceUtils.i(
                        TAG,
                        "[4GBoundSession][4G][deviceStatus] idle within pause/resume grace, ignore devId=$deviceId",
                    )
                    return
                }
                // Captured before the reset below clears hasDeviceStatusBaseline.
                val hadBaseline = hasDeviceStatusBaseline
                // 仅当确实走过 running 阶段（有过 baseline）才触发 finish，避免初始/暂停态误结束 session
                baseLastDurationMs = 0L
                baseTimestampMs = 0L
                pausedDurationMs = 0L
                hasDeviceStatusBaseline = false
                // Fid 重置，下一轮录音重新查询笔记。
                currentRecordFid = 0L
                notesInitialQueried.set(false)
                // finish removes the status listener, so this branch does not run again for this
                // session.
                if (hadBaseline) {
                    DingerTraceUtils.i(
                        TAG,
                        "[4GBoundSession][4G][deviceStatus] idle → finish devId=$deviceId " +
                            "state=$currentState taskId=$currentTaskId confId=$currentConfId",
                    )
                    finish()
                } else {
                    DingerTraceUtils.i(TAG, "[4GBoundSession][4G][deviceStatus] idle devId=$deviceId reset baseline")
                }
            }

            // The grace check here applies only while locally running, that is just after a local
            // resume; a paused report while already paused is still processed to refresh baseline
            // and fid.
            DEVICE_STATUS_PAUSED,
            DEVICE_STATUS_PAUSE -> {
                // 对称于 resume 的 grace 处理：如果是本地刚命令恢复，这轮旧的 paused 响应可以吞掉；
                // 如果是设备上报的 paused（例如用户在设备端暂停），必须同步到 APP。
                if (!currentPaused && System.currentTimeMillis() - localPauseCommandAtMillis < LOCAL_PAUSE_GRACE_MS) {
                    DingerTraceUtils.i(
                        TAG,
                        "[4GBoundSession][4G][deviceStatus] paused within resume grace, ignore devId=$deviceId",
                    )
                    return
                }
                val nowMs = System.currentTimeMillis()
                // 本地已暂停时 pausedDurationMs 已定格，不再用设备 durationMs 覆盖；
                // 设备侧发起的暂停（currentPaused=false）尚未定格，使用设备值。
                val freezeMs = freezeDurationBaseline(
                    nowMs = nowMs,
                    deviceDurationMs = if (currentPaused) 0L else status.durationMs.toLong(),
                )
                // A device-side pause takes the larger of the projected time and the device's
                // durationMs; a local pause passes 0 so the frozen value wins. Example: projected
                // 65_000 and device 66_200 give 66_200.
                hasDeviceStatusBaseline = true
                updateRecordFid(status.fid)
                // A report with a blank action clears the grace stamp, so later reports are no
                // longer filtered.
                if (status.action.isBlank()) {
                    localPauseCommandAtMillis = 0L
                }
                // When the session is already paused locally, the flag and listeners are left as
                // they are.
                if (!currentPaused) {
                    currentPaused = true
                    stateListeners.forEach { it.onPauseChanged(this, true) }
                    suspendVoiceBroadcastForPause()
                }
                DingerTraceUtils.i(
                    TAG,
                    "[4GBoundSession][4G][deviceStatus] paused devId=$deviceId pausedDurationMs=$freezeMs",
                )
            }

            // The grace check applies only while locally paused, so a stale recording echo cannot
            // undo a fresh local pause.
            DEVICE_STATUS_RECORDING,
            DEVICE_STATUS_STREAMING -> {
                // 本地主动 pause 后的 grace 窗口内，仍处于 recording/streaming 的旧状态回包直接忽略。
                if (currentPaused && System.currentTimeMillis() - localPauseCommandAtMillis < LOCAL_PAUSE_GRACE_MS) {
                    DingerTraceUtils.i(
                        TAG,
                        "[4GBoundSession][4G][deviceStatus] recording within pause grace, ignore devId=$deviceId",
                    )
                    return
                }
                val nowMs = System.currentTimeMillis()
                // A report carrying an action updates only the fid and pause flag and keeps the
                // current duration baseline.
                if (status.action.isNotBlank()) {
                    updateRecordFid(status.fid)
                    if (currentPaused) {
                        currentPaused = false
                        stateListeners.forEach { it.onPauseChanged(this, false) }
                        resumeVoiceBroadcastAfterPauseIfNeeded()
                    }
                    return
                }
                // 正常推进时刷新基线；durationMs 为负时按 0 处理。
                val duration = status.durationMs.toLong()
                // Example: durationMs 42_000 received at t=5_000_000 sets a base that reads 45_000
                // three seconds later.
                baseLastDurationMs = if (duration < 0L) 0L else duration
                baseTimestampMs = nowMs
                hasDeviceStatusBaseline = true
                // 同步录音 fid，用于笔记的查询与创建。
                updateRecordFid(status.fid)
                // A regular recording report ends any grace window.
                localPauseCommandAtMillis = 0L
                if (currentPaused) {
                    currentPaused = false
                    stateListeners.forEach { it.onPauseChanged(this, false) }
                    resumeVoiceBroadcastAfterPauseIfNeeded()
                }
                DingerTraceUtils.i(
                    TAG,
                    "[4GBoundSession][4G][deviceStatus] recording devId=$deviceId durationMs=$baseLastDurationMs",
                )
            }
        }
    }

    // ==================== 4G 特有行为 ====================

    private fun registerNotePushHandler() {
        // The flag keeps the shared dispatcher from receiving this session's listener twice;
        // registration happens in init and removal in teardown.
        if (notePushHandlerRegistered) {
            return
        }
        DingerEventPushDispatcher.addNoteEventListener(notePushListener)
        notePushHandlerRegistered = true
    }

    private fun unregisterNotePushHandler() {
        if (!notePushHandlerRegistered) {
            return
        }
        DingerEventPushDispatcher.removeNoteEventListener(notePushListener)
        notePushHandlerRegistered = false
    }

    /**
     * Pushed notes are dropped after ENDED; otherwise listeners get onNoteChanged with the merged
     * note after mergeNote has already sent the full list.
     */
    internal fun handleNotePush(mark: RealtimeMinutesMark) {
        if (currentState == RealtimeMinutesState.ENDED) {
            return
        }
        val merged = mergeNote(mark)
        noteListeners.forEach { it.onNoteChanged(this, merged) }
    }

    /**
     * Prefers the cached fid, otherwise reads the device's last status, which through
     * updateRecordFid may also trigger the record task and first note queries. Returns 0 when
     * neither gives a positive number.
     */
    private fun resolveNoteFid(): Long {
        currentRecordFid.takeIf { it > 0L }?.let { fid ->
            return fid
        }
        val statusFid = dingerSession.deviceStatus()?.recordingStatus?.fid
        updateRecordFid(statusFid ?: "")
        return currentRecordFid
    }

    private fun updateRecordFid(rawFid: String) {
        // Missing or non-numeric fid text, such as "" or "abc", is ignored, as are 0, negatives
        // and the fid already held.
        val fid = rawFid.toLongOrNull() ?: return
        if (fid <= 0L || fid == currentRecordFid) {
            return
        }
        currentRecordFid = fid
        DingerTraceUtils.i(TAG, "[4GBoundSession][4G][note] recordFid=$fid devId=$deviceId")
        refreshIncognitoSettingsFromRecordTask(fid)
        // The first new fid per recording triggers one note query; the flag is reset only by the
        // idle status, so a fid change mid-recording does not query again.
        if (notesInitialQueried.compareAndSet(false, true)) {
            refreshNotes(object : RealtimeMinutesSettingCallback {
                override fun onSuccess() {
                    DingerTraceUtils.i(TAG, "[4GBoundSession][4G][note] initial query success count=${notes.size}")
                }

                override fun onFailure(error: QNError) {
                    DingerTraceUtils.i(
                        TAG,
                        "[4GBoundSession][4G][note] initial query failed code=${error.code} msg=${error.reason}",
                    )
                }
            })
        }
    }

    /** 根据录音 fid 拉取 RECORD 任务配置回填当前 session 的隐身模式。 */
    private fun refreshIncognitoSettingsFromRecordTask(fid: Long) {
        // Skipped when the device id is not numeric.
        val deviceIdValue = deviceId.toLongOrNull() ?: return
        val model = QueryRecordTaskRequestModel().apply {
            this.deviceId = deviceIdValue
            accountType = request.accountType
            accountId = request.accountId
            this.fid = fid
            requestId = RpcHelper.buildRequestId()
        }
        // A late answer for a record that is no longer current is dropped; the task's own
        // transcript-retention flag is applied with it.
        recordTaskGateway.queryTask(model, RecordTaskIncognitoCallback(fid, this))
    }

    /**
     * Checks run in order: RUNNING, then a positive fid, then a positive numeric device id; the
     * first failure reports to the callback and returns null so callers stop.
     */
    private fun buildNoteRequest(
        noteType: Int,
        contentType: Int,
        content: String?,
        relativeTime: Long,
        noteTime: Long,
        callback: RealtimeMinutesMarkCallback,
    ): CreateNoteRequestModel? {
        if (currentState != RealtimeMinutesState.RUNNING) {
            callback.onFailure(ERROR_MARK_UNAVAILABLE, "note requires a running session")
            return null
        }
        val fid = resolveNoteFid()
        if (fid <= 0L) {
            callback.onFailure(ERROR_MARK_FID_UNAVAILABLE, "recording fid is not ready")
            return null
        }
        val deviceIdValue = deviceId.toLongOrNull()
        if (deviceIdValue == null || deviceIdValue <= 0L) {
            callback.onFailure(ERROR_MARK_DEVICE_UNAVAILABLE, "4G deviceId is invalid")
            return null
        }
        return CreateNoteRequestModel().apply {
            accountId = request.accountId
            accountType = request.accountType
            this.fid = fid
            this.deviceId = deviceIdValue
            this.noteTime = noteTime
            this.noteType = noteType
            this.contentType = contentType
            this.content = content
            this.relativeTime = relativeTime
            requestId = RpcHelper.buildRequestId()
        }
    }

    private fun createContentNote(
        noteType: Int,
        contentType: Int,
        content: String,
        callback: RealtimeMinutesMarkCallback,
    ) {
        // One currentTimeMillis reading feeds both relativeTime and noteTime, so the two agree.
        val now = System.currentTimeMillis()
        val model = buildNoteRequest(
            noteType = noteType,
            contentType = contentType,
            content = content,
            relativeTime = currentElapsedDurationMs(now),
            noteTime = now,
            callback = callback,
        ) ?: return
        markGateway.createNote(model, mergingCallback(callback))
    }

    /**
     * Adapts the RPC callback to the mark callback, merging a successful note into the cache
     * before the caller hears of it; errors pass through as code and reason.
     */
    private fun mergingCallback(callback: RealtimeMinutesMarkCallback): QNCallback<RealtimeMinutesMark> =
        object : QNCallback<RealtimeMinutesMark> {
            override fun onSuccess(value: RealtimeMinutesMark) {
                mergeNote(value)
                callback.onSuccess(value)
            }

            override fun onException(e: QNError) {
                callback.onFailure(e.code, e.reason)
            }
        }

    private fun mergeNote(mark: RealtimeMinutesMark): RealtimeMinutesMark {
        val merged = synchronized(notesById) {
            val existing = notesById[mark.noteId]
            // A note without content keeps the cached content. Example: a cached mark with content
            // "agenda" and a push for the same id with blank content stores the push carrying
            // "agenda".
            val value = if (mark.content.isNullOrBlank() && existing?.content?.isNullOrBlank() == false) {
                mark.copy(content = existing.content)
            } else {
                mark
            }
            notesById[mark.noteId] = value
            value
        }
        // Listeners are notified outside the lock with a fresh snapshot.
        notifyNotesChanged()
        return merged
    }

    /**
     * One snapshot is shared by all listeners so they see the same list.
     */
    private fun notifyNotesChanged() {
        val snapshot = notes
        noteListeners.forEach { it.onNoteListChanged(this, snapshot) }
    }

    /**
     * Queried once, from init.
     */
    private fun queryLanguageCapabilities() {
        languageGateway.query(object : QNCallback<DingerRealtimeLanguageCapabilities> {
            override fun onSuccess(value: DingerRealtimeLanguageCapabilities) {
                currentLanguageCapabilities = value
                DingerTraceUtils.i(
                    TAG,
                    "[4GBoundSession][4G][queryLanguageCapabilities] success default=${value.defaultSourceLanguage}" +
                        " sources=${value.sourceLanguages.map { it.key }}" +
                        " targets=${value.targetLanguages.map { it.key }}" +
                        " bidirectional=${value.bidirectionalLanguages.map { it.key }}",
                )
            }

            override fun onException(e: QNError) {
                DingerTraceUtils.i(
                    TAG,
                    "[4GBoundSession][4G][queryLanguageCapabilities] failed code=${e.code} msg=${e.reason}",
                )
            }
        })
    }

    /**
     * Gives translation results a mode when the backend left it null: the current mode unless OFF,
     * otherwise latestEnabledTranslationMode. Originals and results that already have a mode pass
     * through unchanged.
     */
    private fun ownTranscript(transcript: RealtimeTranscript): RealtimeTranscript {
        if (transcript.isTranslationResult && transcript.translationMode == null) {
            return transcript.copy(
                translationMode = currentTranslationConfig.mode.takeIf { it != RealtimeTranslationMode.OFF }
                    ?: latestEnabledTranslationMode,
            )
        }
        return transcript
    }

    private fun cacheTranscript(transcript: RealtimeTranscript) {
        synchronized(transcriptsByIdentity) {
            val identity = transcriptIdentity(transcript)
            // Blank text removes the cached line, so an update that empties a line deletes it from
            // transcripts, though listeners still receive it.
            if (transcript.text.isBlank()) {
                transcriptsByIdentity.remove(identity)
            } else {
                transcriptsByIdentity[identity] = transcript
            }
        }
    }

    // 同一条原文/译文的缓存键：优先按起始时间，否则按序号。
    private fun transcriptIdentity(transcript: RealtimeTranscript): String {
        // Example: startMs 1_200 gives key 1200, while startMs 0 with sequence 7 gives 7; a
        // missing mode counts as REALTIME.
        val timelineKey = transcript.startMs.takeIf { it > 0L } ?: transcript.sequence
        val translationMode = transcript.translationMode ?: RealtimeTranslationMode.REALTIME
        // Bidirectional translations with a language and index are keyed by those instead of time.
        // Example: language X, index 3 gives translation:BIDIRECTIONAL:X:3; a REALTIME translation
        // at 1200 gives translation:REALTIME:1200 and its original gives original:1200.
        if (
            transcript.isTranslationResult &&
            translationMode == RealtimeTranslationMode.BIDIRECTIONAL &&
            transcript.translationLanguage.isNotBlank() &&
            transcript.translationIndex >= 0L
        ) {
            return "translation:${translationMode.name}:${transcript.translationLanguage}:${transcript.translationIndex}"
        }
        if (transcript.isTranslationResult) {
            return "translation:${translationMode.name}:$timelineKey"
        }
        return "original:$timelineKey"
    }

    /**
     * Created during backendSession's initializer and called back by the backend; its methods read
     * and write the session's fields directly.
     */
    private fun createBackendListener(): RealtimeMinutesBackendListener =
        object : RealtimeMinutesBackendListener {
            // Only positive ids and non-blank strings replace the descriptor's values.
            override fun onTaskCreated(taskId: Long, taskUuid: String, confId: String) {
                if (taskId > 0L) {
                    currentTaskId = taskId
                }
                if (taskUuid.isNotBlank()) {
                    currentTaskUuid = taskUuid
                }
                if (confId.isNotBlank()) {
                    currentConfId = confId
                }
                DingerTraceUtils.i(
                    TAG,
                    "[4GBoundSession][4G][joinTrace] taskCreated taskId=$taskId taskUuid=$taskUuid " +
                        "confId=$confId is4GDevice=${rtcTranslateTask.is4GDevice}",
                )
            }

            // Enters RUNNING, announces state and pause, starts the local fallback clock, arms the
            // stall watchdog and, without a device baseline, schedules the first status query
            // after BASELINE_QUERY_DELAY_MS.
            override fun onRunning() {
                DingerTraceUtils.i(
                    TAG,
                    "[4GBoundSession][4G][joinTrace] onRunning (joined + recordStarted) taskId=$currentTaskId " +
                        "confId=$currentConfId transcriptCount=${transcriptReceiveCount.get()}",
                )
                currentState = RealtimeMinutesState.RUNNING
                // 已有设备基线且处于暂停时保持暂停，否则默认显示录制态；后续设备状态推送会覆盖该展示态。
                if (!hasDeviceStatusBaseline || !currentPaused) {
                    currentPaused = false
                }
                stateListeners.forEach { it.onStateChanged(this@Dinger4GBoundRealtimeMinutesSession, RealtimeMinutesState.RUNNING) }
                stateListeners.forEach { it.onPauseChanged(this@Dinger4GBoundRealtimeMinutesSession, currentPaused) }
                // 客户端本地兜底计时起点（设备状态返回前使用）
                val nowMs = System.currentTimeMillis()
                runningSinceMs = nowMs
                // Removing before posting keeps at most one pending watchdog and one pending
                // baseline retry if onRunning fires more than once.
                keepAliveHandler.removeCallbacks(transcriptStallWatchdogRunnable)
                keepAliveHandler.postDelayed(
                    transcriptStallWatchdogRunnable,
                    transcriptStallTimeoutMs,
                )
                if (!hasDeviceStatusBaseline) {
                    baselineQueryAttempts.set(0)
                    keepAliveHandler.removeCallbacks(baselineRetryRunnable)
                    keepAliveHandler.postDelayed(baselineRetryRunnable, BASELINE_QUERY_DELAY_MS)
                }
            }

            // Backend-side pause freezes the duration only if not already paused, always notifies
            // pause=true, and switches broadcast off with a restore on resume.
            override fun onPaused() {
                DingerTraceUtils.i(
                    TAG,
                    "[4GBoundSession][4G][joinTrace] onPaused taskId=$currentTaskId confId=$currentConfId",
                )
                if (!currentPaused) {
                    freezeDurationBaseline(nowMs = System.currentTimeMillis())
                    currentPaused = true
                }
                stateListeners.forEach { it.onPauseChanged(this@Dinger4GBoundRealtimeMinutesSession, true) }
                suspendVoiceBroadcastForPause()
            }

            // Release runs only if no local finish, cancel or fail already claimed ending; the
            // session then ends with the stored end type, or NORMAL.
            override fun onCompleted(result: RealtimeMinutesResult, audioFile: RealtimeMinutesAudioFile?) {
                DingerTraceUtils.i(
                    TAG,
                    StringBuilder().apply {
                        append("[4GBoundSession][4G][joinTrace] onCompleted endType=")
                        append(currentEndType)
                        append(" transcriptCount=")
                        append(transcriptReceiveCount.get())
                    }.toString(),
                )
                releaseAfterBackendEnd()
                endInternal(currentEndType ?: RealtimeMinutesEndType.NORMAL)
            }

            // Stores the backend error, then ends as FAILED unless an earlier finish or cancel
            // already chose the end type.
            override fun onFailure(errorCode: String, errorMessage: String) {
                DingerTraceUtils.i(
                    TAG,
                    StringBuilder().apply {
                        append("[4GBoundSession][4G][joinTrace] onFailure code=")
                        append(errorCode)
                        append(" msg=")
                        append(errorMessage)
                        append(" transcriptCount=")
                        append(transcriptReceiveCount.get())
                        append(" taskId=")
                        append(currentTaskId)
                        append(" confId=")
                        append(currentConfId)
                    }.toString(),
                )
                currentErrorCode = errorCode
                currentErrorMessage = errorMessage
                releaseAfterBackendEnd()
                endInternal(currentEndType ?: RealtimeMinutesEndType.FAILED)
            }

            override fun onTranscript(transcript: RealtimeTranscript) {
                val count = transcriptReceiveCount.incrementAndGet()
                if (count == 1) {
                    // 收到首条 transcript，watchdog 正常使命完成
                    keepAliveHandler.removeCallbacks(transcriptStallWatchdogRunnable)
                }
                DingerTraceUtils.i(
                    TAG,
                    "[4GBoundSession][4G][transcriptTrace] onTranscript count=$count seq=${transcript.sequence} " +
                        "final=${transcript.final} isTranslationResult=${transcript.isTranslationResult} " +
                        "textLen=${transcript.text.length} taskId=$currentTaskId",
                )
                // Transcripts after ENDED are counted and logged but neither cached nor delivered.
                if (currentState == RealtimeMinutesState.ENDED) {
                    return
                }
                val ownedTranscript = ownTranscript(transcript)
                cacheTranscript(ownedTranscript)
                // Listeners receive the owned copy, the same object that was cached.
                transcriptListeners.forEach { it.onTranscript(this@Dinger4GBoundRealtimeMinutesSession, ownedTranscript) }
            }

            // A backend-originated broadcast change that succeeded becomes both target and
            // confirmed state; a failed one re-sends the unchanged confirmed value to listeners.
            override fun onVoiceBroadcastResult(enabled: Boolean, successful: Boolean) {
                if (successful) {
                    synchronized(this@Dinger4GBoundRealtimeMinutesSession) {
                        voiceBroadcastTargetEnabled = enabled
                    }
                    updateVoiceBroadcast(enabled)
                } else {
                    voiceBroadcastListeners.forEach {
                        it.onVoiceBroadcastChanged(this@Dinger4GBoundRealtimeMinutesSession, currentVoiceBroadcastEnabled)
                    }
                }
            }
        }

    /**
     * State changes under the lock and listeners run outside it; a second call finds ENDED and
     * returns, so ENDED is announced once, followed by pause=false.
     */
    private fun endInternal(endType: RealtimeMinutesEndType) {
        synchronized(this) {
            if (currentState == RealtimeMinutesState.ENDED) {
                return
            }
            currentEndType = endType
            currentState = RealtimeMinutesState.ENDED
            currentPaused = false
        }
        stateListeners.forEach { it.onStateChanged(this, RealtimeMinutesState.ENDED) }
        stateListeners.forEach { it.onPauseChanged(this, false) }
    }

    /**
     * Teardown for ends reported by the backend; it makes no backendSession call because the
     * backend has already ended, and returns at once when a local end already ran it.
     */
    private fun releaseAfterBackendEnd() {
        if (!ending.compareAndSet(false, true)) {
            return
        }
        stop4GDeviceRecordIfNeeded()
        stopKeepAlive()
        unregisterNotePushHandler()
        dingerSession.removeRecordingStatusListener(this)
    }

    /**
     * Builds the full task update used by updateTranslation and keep-alive ticks; attributes are
     * null except on keep-alive.
     */
    private fun buildTranslationTaskRequest(
        sourceLanguage: String?,
        targetLanguages: List<String>?,
        scene: String,
        attributes: Map<String, String>? = null,
    ): UpdateRtcTranslateTaskRequestModel =
        UpdateRtcTranslateTaskRequestModel().apply {
            // The device id comes from request.deviceId; a non-numeric value leaves it null.
            deviceId = request.deviceId.toLongOrNull()
            accountType = request.accountType
            accountId = request.accountId
            requestId = RpcHelper.buildRequestId()
            rtcTranslateTaskId = currentTaskId
            this.sourceLanguage = sourceLanguage
            this.targetLanguage = targetLanguages
            this.scene = scene
            rtcTranslateTts = null
            // keepAlive 等业务元数据通过 attributes 上报。
            this.attributes = attributes
        }

    /**
     * 暂停/恢复时通知 4G 设备调整 RECORD 录音状态，action 取 "pause"/"resume"。
     *
     * 失败仅打 trace 日志，不影响本地 [currentPaused] 乐观置位。
     */
    private fun send4GDeviceRecordPauseCommand(paused: Boolean) {
        val action = if (paused) {
            ACTION_PAUSE
        } else {
            ACTION_RESUME
        }
        DingerTraceUtils.i(
            TAG,
            "[4GBoundSession][4G][deviceRecordCommand] send $action deviceId=$deviceId taskType=RECORD " +
                "taskId=$currentTaskId confId=$currentConfId",
        )
        // The command result goes to DeviceRecordCommandCallback with the action and this session.
        dingerSession.recordOperation(action, DeviceRecordCommandCallback(action, this))
    }

    /**
     * session 进入终态（finish/cancel/fail）时，给 4G 设备下发 stop 命令关闭 RECORD 录音。
     *
     * 仅打 trace 不抛异常。
     */
    private fun stop4GDeviceRecordIfNeeded() {
        // The flag is set before sending, so a failed stop is not retried by later end paths.
        if (deviceRecordStopCommandSent) {
            DingerTraceUtils.i(
                TAG,
                StringBuilder("[4GBoundSession][4G][deviceRecordCommand] skip STOP, already sent deviceId=")
                    .append(deviceId)
                    .append(" taskId=")
                    .append(currentTaskId)
                    .toString(),
            )
            return
        }
        deviceRecordStopCommandSent = true
        DingerTraceUtils.i(
            TAG,
            "[4GBoundSession][4G][deviceRecordCommand] send STOP deviceId=$deviceId taskType=RECORD " +
                "action=stop taskId=$currentTaskId confId=$currentConfId",
        )
        dingerSession.recordOperation(
            ACTION_STOP,
            object : Callback<Unit> {
                override fun onSuccess(data: Unit) {
                    DingerTraceUtils.i(
                        TAG,
                        "[4GBoundSession][4G][deviceRecordCommand] STOP ack deviceId=$deviceId taskId=$currentTaskId",
                    )
                }

                override fun onException(code: String, msg: String) {
                    DingerTraceUtils.i(
                        TAG,
                        "[4GBoundSession][4G][deviceRecordCommand] STOP failed deviceId=$deviceId " +
                            "taskId=$currentTaskId code=$code msg=$msg",
                    )
                }
            },
        )
    }

    // ==================== Keep-Alive 上报 Task 健康度 ====================

    /**
     * 复用当前翻译配置全量更新 task，附带 keepAlive=true 标记。
     */
    private fun keepAliveTick() {
        // keepAliveRunning is checked first so a runnable firing after stopKeepAlive does nothing.
        if (!keepAliveRunning) {
            return
        }
        // Also stops when no task id exists yet.
        if (currentState == RealtimeMinutesState.ENDED || currentTaskId <= 0L) {
            stopKeepAlive()
            return
        }
        val config = currentTranslationConfig
        val targetLanguages = if (config.mode == RealtimeTranslationMode.OFF) {
            emptyList()
        } else {
            config.targetLanguages.filter { it.isNotBlank() }
        }
        val sourceLanguage = config.sourceLanguage.takeIf { it.isNotBlank() }
        val model = buildTranslationTaskRequest(
            sourceLanguage = sourceLanguage,
            targetLanguages = targetLanguages.takeIf { config.mode != RealtimeTranslationMode.OFF },
            scene = when (config.mode) {
                RealtimeTranslationMode.OFF -> "transcription"
                RealtimeTranslationMode.REALTIME -> "simultaneous_interpretation"
                RealtimeTranslationMode.BIDIRECTIONAL -> "real_time_translation"
            },
            attributes = mapOf(KEEP_ALIVE_ATTRIBUTE to KEEP_ALIVE_VALUE_TRUE),
        )
        DingerTraceUtils.i(
            TAG,
            "[4GBoundSession][4G][keepAlive] tick taskId=$currentTaskId mode=${config.mode} src=$sourceLanguage " +
                "targets=${targetLanguages.takeIf { config.mode != RealtimeTranslationMode.OFF }?.joinToString()} " +
                "scene=${model.scene}",
        )
        // The next tick is scheduled from the response, so ticks never overlap and the interval
        // counts from the reply. Example: a 30_000 ms interval and a reply after 800 ms put the
        // next send about 30.8 s after the previous one.
        taskGateway.updateTask(
            model,
            object : QNCallback<Unit> {
                override fun onSuccess(value: Unit) {
                    if (!keepAliveRunning) {
                        return
                    }
                    if (currentState == RealtimeMinutesState.ENDED) {
                        stopKeepAlive()
                        return
                    }
                    scheduleNextKeepAlive(keepAliveIntervalMs)
                }

                override fun onException(e: QNError) {
                    DingerTraceUtils.i(
                        TAG,
                        "[4GBoundSession][4G][keepAlive] fail code=${e.code} msg=${e.reason}",
                    )
                    if (!keepAliveRunning) {
                        return
                    }
                    if (currentState == RealtimeMinutesState.ENDED) {
                        stopKeepAlive()
                        return
                    }
                    // 上报失败不取消后续提交，等下一个周期继续尝试
                    scheduleNextKeepAlive(keepAliveIntervalMs)
                }
            },
        )
    }

    /**
     * Only the latest runnable is remembered, which suffices because ticks chain one at a time.
     */
    private fun scheduleNextKeepAlive(delayMs: Long) {
        val runnable = Runnable { keepAliveTick() }
        keepAliveRunnable = runnable
        keepAliveHandler.postDelayed(runnable, delayMs)
    }

    /**
     * Skipped if already running or ended. Example: a 30 s period first ticks after 5_000 ms and
     * then every 30_000 ms; a 3 s period first ticks after 3_000 ms.
     */
    private fun startKeepAlive() {
        if (keepAliveRunning || currentState == RealtimeMinutesState.ENDED) {
            return
        }
        keepAliveRunning = true
        // 首次心跳不晚于 keepAliveFirstTickDelayMs
        val delayMs = minOf(keepAliveIntervalMs, keepAliveFirstTickDelayMs)
        scheduleNextKeepAlive(delayMs)
        DingerTraceUtils.i(
            TAG,
            "[4GBoundSession][4G][keepAlive] start intervalMs=$keepAliveIntervalMs firstDelayMs=$delayMs " +
                "taskId=$currentTaskId devId=$deviceId",
        )
    }

    /**
     * Baseline retries and the stall watchdog are cancelled even when keep-alive was never
     * running.
     */
    private fun stopKeepAlive() {
        // stop 时一并清掉 baseline 重试
        keepAliveHandler.removeCallbacks(baselineRetryRunnable)
        if (!keepAliveRunning) {
            keepAliveHandler.removeCallbacks(transcriptStallWatchdogRunnable)
            return
        }
        keepAliveRunning = false
        keepAliveRunnable?.let { keepAliveHandler.removeCallbacks(it) }
        keepAliveRunnable = null
        keepAliveHandler.removeCallbacks(transcriptStallWatchdogRunnable)
        DingerTraceUtils.i(
            TAG,
            "[4GBoundSession][4G][keepAlive] stop taskId=$currentTaskId",
        )
    }

    /**
     * RUNNING 后超时仍未收到任何 transcript 时打印 WARN，帮助定位链路断点：
     * 4G 设备 mic → mozi 会议 → 服务端 scene → push → APP
     */
    private fun checkTranscriptStall() {
        // Runs once, transcriptStallTimeoutMs after onRunning, and logs only when still RUNNING
        // with zero transcripts.
        if (currentState != RealtimeMinutesState.RUNNING) {
            return
        }
        if (transcriptReceiveCount.get() > 0) {
            return
        }
        val pushBatches = FlashTranscriptSyncHandler.INSTANCE.queryOnReceivedCount()
        val pushDispatched = FlashTranscriptSyncHandler.INSTANCE.queryDispatchedCount()
        val pushInvalid = FlashTranscriptSyncHandler.INSTANCE.queryInvalidEnvelopeCount()
        val handlerListenerCount = FlashTranscriptSyncHandler.INSTANCE.queryListenerCount()
        val sessionListenerCount = transcriptListeners.size
        // The first matching case wins: no pushes at all, then pushes dispatched to listeners,
        // then invalid envelopes, otherwise a listener-count hint. These counts come from the
        // shared sync handler, not from this session.
        val diagnosis = when {
            pushBatches == 0L ->
                "服务端没下发 push；嫌疑 = 4G 设备 mic 没启动 / PCM 没上行到 mozi 会议 / 服务端 scene 错"
            pushDispatched > 0L ->
                "push 派发到 listener 但本 Session 0 transcript；嫌疑 = handleTranscriptPush / parseMoziRealtimeTranscript 解析丢"
            pushInvalid > 0L ->
                "push envelope 异常被丢；嫌疑 = LiteRPC Sync 序列化失败 / 模型不匹配"
            else ->
                "push 来了但 handlerListenerCount=$handlerListenerCount；嫌疑 = backend 没注册或已被注销"
        }
        DingerTraceUtils.i(
            TAG,
            StringBuilder("[4GBoundSession][4G][transcriptTrace] WARN no transcript for ")
                .apply {
                    append(transcriptStallTimeoutMs)
                    append("ms after onRunning, taskId=")
                    append(currentTaskId)
                    append(" confId=")
                    append(currentConfId)
                    append(" rtcTranslateTask.is4GDevice=")
                    append(rtcTranslateTask.is4GDevice)
                    append(" pushBatches=")
                    append(pushBatches)
                    append(" pushDispatched=")
                    append(pushDispatched)
                    append(" pushInvalid=")
                    append(pushInvalid)
                    append(" handlerListenerCount=")
                    append(handlerListenerCount)
                    append(" sessionListenerCount=")
                    append(sessionListenerCount)
                    append(" diagnosis=")
                    append(diagnosis)
                }
                .toString(),
        )
    }

    /**
     * RUNNING 后尚无设备状态基线时主动查询设备状态，最多 [BASELINE_QUERY_MAX_ATTEMPTS] 次。
     */
    private fun runBaselineRetry() {
        // Stops once the session leaves RUNNING or any status report has supplied a baseline.
        if (currentState != RealtimeMinutesState.RUNNING) {
            return
        }
        if (hasDeviceStatusBaseline) {
            return
        }
        val attempt = baselineQueryAttempts.incrementAndGet()
        DingerTraceUtils.i(
            TAG,
            "[4GBoundSession][4G][deviceStatus] no baseline, query attempt=$attempt devId=$deviceId",
        )
        // Answers go through onRecordingStatusChanged like pushes, so grace windows and idle
        // handling apply to them too.
        dingerSession.queryDeviceStatus(
            object : Callback<DingerDeviceStatus> {
                override fun onSuccess(data: DingerDeviceStatus) {
                    onRecordingStatusChanged(data.recordingStatus)
                    scheduleBaselineRetryIfNeeded(attempt)
                }

                override fun onException(code: String, msg: String) {
                    scheduleBaselineRetryIfNeeded(attempt)
                }
            },
        )
    }

    /**
     * Example with a maximum of 3: attempt 1 fails, attempt 2 is posted 1_000 ms later, attempt 3
     * after that, and scheduleBaselineRetryIfNeeded(3) stops. A baseline or leaving RUNNING ends
     * the chain earlier.
     */
    internal fun scheduleBaselineRetryIfNeeded(currentAttempt: Int) {
        if (currentAttempt >= BASELINE_QUERY_MAX_ATTEMPTS) {
            return
        }
        if (currentState != RealtimeMinutesState.RUNNING) {
            return
        }
        if (hasDeviceStatusBaseline) {
            return
        }
        keepAliveHandler.postDelayed(baselineRetryRunnable, BASELINE_QUERY_DELAY_MS)
    }

    /**
     * Freezes the current elapsed time as both the paused value and the new base at nowMs, and
     * returns it.
     */
    private fun freezeDurationBaseline(nowMs: Long, deviceDurationMs: Long = 0L): Long {
        // 取投影值与设备侧 durationMs 的较大值，避免时长回退。
        val projected = projectedDurationMs(nowMs)
        val safeDevice = if (deviceDurationMs < 0L) 0L else deviceDurationMs
        // Negative device durations count as 0. Example: projected 65_000 with device -1 freezes
        // 65_000.
        val projectedAtPause = maxOf(projected, safeDevice)
        pausedDurationMs = projectedAtPause
        baseLastDurationMs = projectedAtPause
        baseTimestampMs = nowMs
        return projectedAtPause
    }

    /**
     * Same projection as currentElapsedDurationMs but ignores state and returns the base instead
     * of 0 when nothing can be projected. Example: runningSinceMs 1_000_000, no base, now
     * 1_009_000 gives 9_000.
     */
    private fun projectedDurationMs(nowMs: Long): Long =
        when {
            currentPaused -> pausedDurationMs
            (hasDeviceStatusBaseline || baseTimestampMs > 0L) && nowMs > baseTimestampMs ->
                baseLastDurationMs + (nowMs - baseTimestampMs)
            baseTimestampMs <= 0L && runningSinceMs > 0L && nowMs > runningSinceMs -> nowMs - runningSinceMs
            else -> baseLastDurationMs
        }

    /**
     * Error codes passed to callbacks, note type and content codes sent in note requests, the
     * keep-alive attribute, grace and retry timings, and the status and action strings compared in
     * onRecordingStatusChanged or sent through recordOperation.
     */
    internal companion object {
        const val TAG: String = "Dinger4GBoundSession"
        const val ERROR_NOT_SUPPORTED: String = "dinger_4g_session_unsupported"
        const val ERROR_NO_TASK: String = "dinger_4g_no_task"
        const val ERROR_INVALID_CONFIG: String = "dinger_4g_invalid_translation_config"
        const val ERROR_MARK_UNAVAILABLE: String = "realtime_mark_unavailable"
        const val ERROR_MARK_FID_UNAVAILABLE: String = "dinger_realtime_mark_fid_unavailable"
        const val ERROR_MARK_DEVICE_UNAVAILABLE: String = "dinger_realtime_mark_device_unavailable"
        const val ERROR_NOTE_CONTENT_EMPTY: String = "dinger_realtime_note_content_empty"
        const val ERROR_NOTE_NOT_FOUND: String = "dinger_realtime_note_not_found"
        const val ERROR_VOICE_BROADCAST_UNSUPPORTED: String = "dinger_4g_voice_broadcast_unsupported"
        const val ERROR_VOICE_BROADCAST_UNAVAILABLE: String = "dinger_4g_voice_broadcast_unavailable"
        /**
         * updateTextNote accepts only TEXT_NOTE_TYPE notes and MARK_NOTE_TYPE marks with content;
         * marks and text notes are both created with TEXT_CONTENT_TYPE.
         */
        const val MARK_NOTE_TYPE: Int = 0
        const val TEXT_NOTE_TYPE: Int = 2
        const val IMAGE_NOTE_TYPE: Int = 1
        const val TEXT_CONTENT_TYPE: Int = 0
        const val IMAGE_CONTENT_TYPE: Int = 1
        const val KEEP_ALIVE_ATTRIBUTE = "keepAlive"
        const val KEEP_ALIVE_VALUE_TRUE = "true"

        // 本地 pause/resume 后用于屏蔽下一次设备状态回传的时间窗，避免 UI 被过期状态覆盖。
        const val LOCAL_PAUSE_GRACE_MS: Long = 5_000L

        // 设备状态基线反查次数上限与延迟
        const val BASELINE_QUERY_MAX_ATTEMPTS: Int = 3
        const val BASELINE_QUERY_DELAY_MS: Long = 1_000L
        /**
         * Ignores both outcomes; used for the internal suspend and restore of voice broadcast.
         */
        val EMPTY_SETTING_CALLBACK = object : RealtimeMinutesSettingCallback {
            override fun onSuccess() = Unit

            override fun onFailure(error: QNError) = Unit
        }

        /** 4G 设备暂停态；兼容 "pause" 与 "paused" 两种取值。 */
        const val DEVICE_STATUS_PAUSE = "pause"
        const val DEVICE_STATUS_PAUSED = "paused"
        const val DEVICE_STATUS_RECORDING = "recording"

        const val ACTION_PAUSE = "pause"
        const val ACTION_RESUME = "resume"
        const val ACTION_STOP = "stop"
        /**
         * Compared in seedIncognitoFromDeviceSetting alongside a case-insensitive "true".
         */
        const val SETTING_VALUE_ENABLED = "1"
        const val DEVICE_STATUS_STREAMING = "rec_streaming"
        const val DEVICE_STATUS_IDLE = "idle"
    }
}
