/*
 * Runs one device session, backed either by a local IotConnection or, when connection is null, by
 * server-side device tasks for 4G devices. DingerProtocol sends its stream data, commands and
 * events to the record, file, OTA, voiceprint and user-name services, and status listeners drive
 * wake locks, status reports and automatic file sync. Once the protocol connects, device
 * properties are refreshed. Local devices then sync settings, gray switches and pending files,
 * while 4G sessions attach to Dinger4GSessions and query status. 4G record commands and status
 * queries become DeviceTaskIService calls, and server task pushes are filtered before they become
 * device status; close() tears everything down once.
 */
package com.obtaren.qwnote.dinger

import android.os.Handler
import android.os.Looper

import com.android.dingersdk.nativeInterface.DingerAudioTools
import com.obtaren.qwnote.dinger.file.DingerDeviceFileService
import com.obtaren.qwnote.dinger.file.DingerFileServiceImpl
import com.obtaren.qwnote.dinger.ota.DingerOtaService
import com.obtaren.qwnote.dinger.ota.DingerOtaWifiAccessPoint
import com.obtaren.qwnote.dinger.ota.FirmwareInfo
import com.obtaren.qwnote.dinger.ota.OtaListener
import com.obtaren.qwnote.dinger.record.DingerDeviceNoteService
import com.obtaren.qwnote.dinger.record.DingerRecordService
import com.obtaren.qwnote.dinger.record.RecordStreamListener
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.client.DeviceTaskIService
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.DeviceTaskDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.QueryRecordTaskRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.SendDeviceTaskCommandRequestModel
import com.obtaren.qwnote.dinger.sync.Dinger4GSessions
import com.obtaren.qwnote.dinger.utils.DeviceUtils
import com.obtaren.qwnote.dinger.utils.DingerCallbacks
import com.obtaren.qwnote.dinger.utils.DingerJson
import com.obtaren.qwnote.dinger.voiceprint.DingerVoicePrintService
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintMediaUploader
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintRecordingCallback
import com.obtaren.qwnote.iot.ConnectionState
import com.obtaren.qwnote.iot.IotConnection
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.connection.ConnectionEnv
import com.obtaren.qwnote.iot.util.DingerInnerGrayUtils
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.rpc.RpcHelper
import com.obtaren.qwnote.rpc.auth.AccountService

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

import unnamed.FidRange
import com.obtaren.qwnote.dinger.DingerKt.findMatchingBoundDevice
import com.obtaren.qwnote.dinger.DingerKt.toServerAction
import com.obtaren.qwnote.dinger.DingerKt.toServerInt

/**
 * [DingerSession] 的单设备会话实现。
 *
 * 协调设备协议连接（BLE 设备与 4G 设备）与各功能服务（录音、文件同步、OTA、ASR、声纹、设置、备注）。
 */
internal class DingerSessionImpl(
    override val sn: String,
    private val connection: IotConnection?,
    internal val server: DingerServer,
    private val deviceManageService: DingerDeviceManageService,
    internal val fileService: DingerFileServiceImpl,
    private val settingService: DingerSettingService,
    private val refreshDeviceProperties: (Callback<Unit>) -> Unit,
    private val voicePrintMediaUploader: VoicePrintMediaUploader? = null,
) : DingerSession {

    /**
     * A null connection marks the session as 4G. It switches record-service policy and status
     * logging, and routes protocol commands through a SendFourGCommandAction instead of a
     * transport.
     */
    internal val is4G = connection == null
    /**
     * Built on first access through the DeviceTaskServiceProvider initializer, so a session that
     * never sends a 4G task command or query never creates it.
     */
    private val deviceTaskService: DeviceTaskIService by lazy(DeviceTaskServiceProvider)
    /**
     * Runs the 4G start-command timeout runnables on the main thread. close() clears every pending
     * callback on it, so no retry or failure fires after the session is closed.
     */
    internal val fourGRecordCommandHandler = Handler(Looper.getMainLooper())

    /**
     * Starts empty and is set from inside the module. The 4G paths parse it with toLongOrNull and
     * accept only a positive value, so "" or "0" makes every 4G record command fail and turns a
     * status query into a purely local answer.
     */
    override var deviceId: String = ""
        internal set
    /**
     * These three connection flags are read live from the protocol on each access and are never
     * cached in the session.
     */
    override val protocolState get() = protocol.protocolState
    override val protocolConnected get() = protocol.protocolConnected
    override val bleConnected get() = protocol.bleConnected
    /**
     * Read through the isOtaActive lambda given to deviceFileService, so file sync sees the
     * current OTA state each time it checks.
     */
    override val otaActive: Boolean
        get() = otaService.active
    override val disconnectReason: String?
        get() = connection?.disconnectReason()
    /**
     * The "== true" comparison makes this false for 4G sessions, where connection is null.
     */
    internal val awaitingDeviceDiscovery: Boolean
        get() = connection?.isAwaitingDeviceDiscovery() == true

    /**
     * ConnectionEnv.context() must already be available when the session is built, because the
     * non-null assertion throws on null.
     */
    private val deviceUtils: DeviceUtils = DeviceUtils(ConnectionEnv.context()!!, sn)
    private val deviceStatusStore = DingerDeviceStatusStore()
    /**
     * Receives method references rather than a lock object, so the coordinator alone decides when
     * to acquire or release the CPU wake lock. It is fed audioStatus only for non-4G sessions and
     * is released on disconnect or connect failure.
     */
    private val recordingWakeLockCoordinator = DingerRecordingWakeLockCoordinator(
        deviceUtils::acquireCpuWakeLock,
        deviceUtils::releaseCpuWakeLock
    )
    /**
     * Wraps a reporter built around this session. It gets status only from the non-4G recording
     * listener, is told to suppress idle reports during unbind, and is closed in close().
     */
    private val recordDeviceStatusReporter = DingerRecordDeviceStatusReporter(RecordDeviceStatusReporter(this))

    /**
     * The cache is keyed by the current account and this session's deviceId; both lambdas run at
     * call time, not at construction time.
     */
    private val userNameTransferCache = SharedPreferencesDingerUserNameCache(
        ConnectionEnv.context(),
        { ConnectionEnv.dep()?.account?.accountId().orEmpty() },
        {
            deviceId
        }
    )

    /**
     * Pushes the user's nickname to the device (as an image file) and updates the server-side shown
     * name for the current deviceId. Device type and resident name are read from the bound-device
     * list on each call.
     */
    internal val userNameTransfer = DingerUserNameTransfer(
        deviceTypeProvider = {
            boundDevice()?.type
        },
        nicknameProvider = UserNameProvider,
        serverShownNameProvider = {
            boundDevice()?.shownName
        },
        cache = userNameTransferCache,
        updateServerShownName = { shownName, callback ->
            server.updateShownName(deviceId, shownName, callback)
        }
    )

    /**
     * Any Disconnected or ConnectFailed state releases the recording wake lock, with a reason
     * string built from the state, so a dropped link never keeps the CPU awake. Every state,
     * including those two, is then passed to whatever onState holds at that moment.
     */
    private val protocolStateListener: (ConnectionState) -> Unit = { state ->
        if (
            state == ConnectionState.Disconnected ||
            state == ConnectionState.ConnectFailed
        ) {
            recordingWakeLockCoordinator.release("protocol_$state")
        }
        onState?.invoke(state)
    }
    /**
     * The protocol is built after the services its lambdas name, but the lambdas read
     * recordService and the handlers only when invoked. A 4G command sender is given only when
     * there is no connection.
     */
    internal val protocol = DingerProtocol(
        sn = sn,
        connection = connection,
        streamDataCallback = { data, opus, last ->
            recordService.onStreamData(data, opus, last)
        },
        commandMessageHandler = { type, payload ->
            handleProtocolMessage(type, payload)
        },
        eventHandler = { type, payload ->
            handleProtocolEvent(type, payload)
        },
        protocolConnectedHandler = { onProtocolConnected() },
        fourGCommandSender = if (connection == null) SendFourGCommandAction(this) else null
    )
    /**
     * Both lambdas look up their target at call time, so onLocalFileReady can be set or replaced
     * after construction and the OTA check always reflects otaService.active.
     */
    internal val deviceFileService = DingerDeviceFileService(
        context = ConnectionEnv.context()!!,
        session = this,
        fileService = fileService,
        onLocalFileReady = { file -> onLocalFileReady?.invoke(file) },
        isOtaActive = { otaActive }
    )
    /**
     * Resumes sync through startRegularPendingFileSync, which skips the device-idle status query
     * that startPendingFileSyncIfIdle performs.
     */
    private val recordingFileSyncCoordinator = DingerRecordingFileSyncCoordinator(
        RecordingInterruptAction(deviceFileService),
        ::startRegularPendingFileSync
    )
    /**
     * Driven by the process value of device-sourced STREAM_PACKET_SEND notifications, which arrive
     * through audioMemoFileSyncMessageListener.
     */
    private val audioMemoFileSyncCoordinator = DingerAudioMemoFileSyncCoordinator(
        AudioMemoInterruptAction(deviceFileService),
        {
            // 语音备忘录处理结束：打断当前同步，设备空闲时再补同步
            deviceFileService.interruptForRecording()
            startPendingFileSyncIfIdle("voice_memos_finished")
        }
    )
    /**
     * For a 4G action, exactly one of queryStatusAfterOperation and projectRecordingActions is
     * true: "pause" and "resume" query status, while "start" and "stop" project the action
     * locally. A local device does both for every action. Pause duration prefers the local timer
     * only on 4G.
     */
    private val recordService = DingerRecordService(
        session = this,
        deviceFileService = deviceFileService,
        recordCallback = { onRecord },
        scheduleRecordingEnabled = { scheduleRecordingEnabled },
        queryStatusAfterOperation = { action ->
            !is4G || action == "pause" || action == "resume"
        },
        projectRecordingActions = { action ->
            !is4G || (action != "pause" && action != "resume")
        },
        preferLocalDurationOnPause = { is4G },
        applyRecordingStatusToDeviceStatus = deviceStatusStore::applyRecordingStatus
    )
    /**
     * The uploader may be null, which is the constructor default.
     */
    private val voicePrintService = DingerVoicePrintService(
        session = this,
        mediaUploader = voicePrintMediaUploader
    )
    /**
     * Gets its note service from DeviceNoteServiceProvider and takes listeners through
     * addDeviceNoteListener.
     */
    private val deviceNoteService = DingerDeviceNoteService(
        session = this,
        noteService = DeviceNoteServiceProvider
    )
    /**
     * Its active flag backs otaActive, and OTA protocol events are sent to it by
     * handleProtocolEvent.
     */
    private val otaService = DingerOtaService(this)
    /**
     * Registered in init. For 4G sessions it ignores every status, so wake lock, status reporting
     * and recording-file sync react only to local-device recording states.
     */
    private val recordingResourceStatusListener = RecordingStatusListener { status ->
        if (!is4G) {
            recordingWakeLockCoordinator.onDeviceStatus(status.audioStatus)
            recordDeviceStatusReporter.onDeviceStatus(status)
            recordingFileSyncCoordinator.onDeviceStatus(status)
        }
    }
    /**
     * Passes on only NOTIFY messages whose cmd is STREAM_PACKET_SEND and whose body source is
     * "device". A missing body fails the check through the safe call, so the later non-null use of
     * body is reached only when a body exists.
     */
    private val audioMemoFileSyncMessageListener = IotMessageListener { message ->
        val body = message.body
        if (
            message.type == IotMessage.Type.NOTIFY &&
            message.cmd == DtIotDingerCmd.STREAM_PACKET_SEND.cmd &&
            body?.optString(KEY_SOURCE) == SOURCE_DEVICE
        ) {
            audioMemoFileSyncCoordinator.onProcess(body.optString(KEY_PROCESS))
        }
    }
    /**
     * The battery and charging values in the notification are not applied directly. Any NOTIFY
     * that carries one of the five keys starts a full device-status query, and the store is
     * refreshed from that reply.
     */
    private val deviceStatusMessageListener = IotMessageListener { message ->
        val body = message.body
        val hasBatteryField = body != null && (
            body.has(KEY_BATTERY_PERCENT) ||
                body.has(KEY_CHARGING) ||
                body.has(KEY_IS_CHARGING) ||
                body.has(KEY_CHARGE_STATUS) ||
                body.has(KEY_BATTERY_STATUS)
            )
        if (message.type == IotMessage.Type.NOTIFY && hasBatteryField) {
            queryDeviceStatus(DeviceStatusRefreshCallback())
        }
    }

    /**
     * Each listener is registered once for the session's lifetime. None of them is removed here;
     * close() shuts down the services and the protocol instead.
     */
    init {
        recordService.addRecordingStatusListener(recordingResourceStatusListener)
        protocol.addStateListener(protocolStateListener)
        protocol.addMessageListener(audioMemoFileSyncMessageListener)
        protocol.addMessageListener(deviceStatusMessageListener)
    }

    /**
     * Volatile makes a listener set or cleared by the ASR start and stop calls visible to the
     * event handler, which checks it once per ASR event.
     */
    @Volatile
    private var asrListener: DingerAsrListener? = null
    /**
     * The owner sets these hooks. Services reach onRecord through the recordCallback lambda, which
     * reads the field each time, so later reassignment takes effect.
     */
    internal var onRecord: ((DingerSyncedFile) -> Unit)? = null
    internal var onLocalFileReady: ((DingerSyncedFile) -> Unit)? = null
    internal var onState: ((ConnectionState) -> Unit)? = null
    internal var onClosed: ((DingerSessionImpl) -> Unit)? = null
    /**
     * The setter keeps the connection's discovery listener in step with this field. For a 4G
     * session the value is only stored.
     */
    internal var onDeviceDiscovered: (() -> Unit)? = null
        set(value) {
            field = value
            connection?.setDeviceDiscoveredListener(value)
        }
    internal var onDeviceDiscoveryStarted: (() -> Unit)? = null
        set(value) {
            field = value
            connection?.setDeviceDiscoveryStartedListener(value)
        }
    /**
     * Set at the start of close() so that any later or re-entrant close call returns immediately.
     */
    private var closed = false
    /**
     * Cleared at every protocol-connected initialization. It is internal so helpers in the module
     * can mark the offline voice-memo sync as started for the current connection.
     */
    internal var offlineAudioMemoSyncStarted = false

    /** 4G 设备录音任务签名；用于避免 record_task 推送/轮询重复 apply */
    @Volatile
    private var recordTaskSignature: String? = null
    /** record_task.updateTime 分量的最大值，用于丢弃乱序/历史推送 */
    @Volatile
    private var recordTaskUpdateTimeWatermark: Long = 0L
    /** 最近一次 START 命令时间戳，用于在窗口期内抑制过期的 record_task 结束状态 */
    @Volatile
    private var recordStartAtMillis: Long = 0L
    /** 最近一次已知的录音任务 fid */
    @Volatile
    private var lastKnownRecordFid: Long = 0L
    /** 设备是否支持日程录音（cap_schedule >= 2） */
    @Volatile
    private var scheduleRecordingEnabled: Boolean = false
    /**
     * Time of the last bound-device refresh started because a 4G record fid was missing; it
     * throttles that refresh.
     */
    @Volatile
    private var boundDevicesRefreshForRecordFidAtMillis: Long = 0L

    /**
     * Returns "" when the environment dependency or its account is absent.
     */
    internal fun account(): String {
        return ConnectionEnv.dep()?.account?.accountId() ?: ""
    }

    /**
     * Returns the same value as account(). It is passed as corpId to connectDevice and authDevice.
     */
    internal fun corpId(): String {
        return account()
    }

    /**
     * Reads the previous recording status before the store applies the new body, so the 4G trace
     * can show the before and after values. The source label only marks the trace. A connected
     * local device reported idle also lets the user-name transfer run against the current firmware
     * version.
     */
    private fun applyDeviceStatus(body: JSONObject, source: String = "未标注来源"): DingerDeviceStatus {
        val previousRecordingStatus = deviceStatusStore.deviceStatus()?.recordingStatus
        val previousAudioStatus = previousRecordingStatus?.audioStatus
        val status = deviceStatusStore.applyDeviceStatus(body)
        if (is4G) {
            DingerTraceUtils.i(
                TAG,
                "[applyDeviceStatus] sn=$sn 来源=$source audioStatus $previousAudioStatus -> ${status.recordingStatus.audioStatus} " +
                    "上报时长 ${previousRecordingStatus?.durationMs}ms -> ${status.recordingStatus.durationMs}ms " +
                    "fid=${status.recordingStatus.fid} bodyKeys=${body.keys().asSequence().toList()}",
            )
        }
        recordService.onDeviceStatusApplied(status.recordingStatus)
        if (protocolConnected && !is4G && status.recordingStatus.audioStatus == DEVICE_STATUS_IDLE) {
            userNameTransfer.onDeviceIdle(status.firmwareVersion)
        }
        return status
    }

    /**
     * Looks up the bound-device list from deviceManageService on each call and matches it by sn
     * and the current deviceId, so results follow any deviceId change.
     */
    private fun boundDevice(): BoundDevice? {
        return findMatchingBoundDevice(
            sn,
            deviceId,
            deviceManageService.getBoundDevices()
        )
    }

    /**
     * An empty secret counts as missing, so callers see null in both cases.
     */
    private fun boundDeviceSecret(): String? = boundDevice()
        ?.deviceSecret?.takeIf { it.isNotEmpty() }

    /**
     * When the protocol is not connected, the session closes at once without sending a command.
     * Otherwise the disconnect command is sent, and close() runs whether it succeeds or fails, so
     * the session always ends up closed.
     */
    override fun disconnect() {
        if (!protocol.protocolConnected) {
            close()
            return
        }
        protocol.disconnectDevice(object : Callback<JSONObject> {
            override fun onSuccess(data: JSONObject) {
                close()
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[disconnect] cmd308 failed: $code $msg")
                close()
            }
        })
    }

    /**
     * A takeover closes locally without telling the device to disconnect, unlike disconnect().
     */
    internal fun disconnectForTakeover() {
        disconnectImmediately()
    }

    internal fun disconnectImmediately() {
        close()
    }

    override fun openAp(mode: Int, callback: Callback<JSONObject>) {
        protocol.openAp(mode, callback)
    }

    override fun closeAp(callback: Callback<JSONObject>) {
        protocol.closeAp(callback)
    }

    override fun queryDeviceSettings(keys: List<String>, callback: Callback<Map<String, String>>) {
        settingService.queryDeviceSettings(deviceId, keys, callback)
    }

    override fun updateDeviceSetting(key: String, value: String, callback: Callback<Unit>) {
        settingService.updateDeviceSetting(deviceId, key, value, callback)
    }

    override fun queryAudioSource(callback: Callback<AudioSourceInfo>) {
        recordService.queryAudioSource(callback)
    }

    override fun queryScheduleRecording(callback: Callback<ScheduleRecordingInfo>) {
        recordService.queryScheduleRecording(callback)
    }

    override fun queryVoiceKeyCustomization(callback: Callback<Int>) {
        recordService.queryVoiceKeyCustomization(callback)
    }

    override fun setAudioSource(mode: Int, callback: Callback<Unit>) {
        recordService.setAudioSource(mode, callback)
    }

    override fun setScheduleRecording(
        setMask: Long,
        rules: List<ScheduleRecordingItem>,
        callback: Callback<Unit>
    ) {
        recordService.setScheduleRecording(setMask, rules, callback)
    }

    override fun setVoiceKeyCustomization(type: Int, callback: Callback<Unit>) {
        recordService.setVoiceKeyCustomization(type, callback)
    }

    override fun setDeviceIncognitoMode(enabled: Boolean, callback: Callback<Unit>) {
        recordService.setIncognitoMode(enabled, callback)
    }

    override fun setOneShotIncognitoMode(enabled: Boolean, callback: Callback<Unit>) {
        recordService.setOneShotIncognitoMode(enabled, callback)
    }

    override fun switchAudioSource(mode: Int, callback: Callback<Unit>) {
        recordService.switchAudioSource(mode, callback)
    }

    /**
     * Sends an empty body. DingerCallbacks.unit adapts the JSONObject reply to the caller's Unit
     * callback.
     */
    override fun switchMasterEar(callback: Callback<Unit>) {
        DingerTraceUtils.i(TAG, "[switchMasterEar] sn=$sn")
        sendCommand(
            cmd = DtIotDingerCmd.SWITCH_MASTER.cmd,
            body = JSONObject(),
            callback = DingerCallbacks.unit(callback)
        )
    }

    /**
     * Uses the same GRAY_SWITCH command as setGraySwitch with action "get". GraySwitchCallback
     * turns the reply into the string map.
     */
    override fun queryGraySwitch(callback: Callback<Map<String, String>>) {
        DingerTraceUtils.i(TAG, "[queryGraySwitch] sn=$sn")
        sendCommand(
            cmd = DtIotDingerCmd.GRAY_SWITCH.cmd,
            body = JSONObject().put("action", "get"),
            callback = GraySwitchCallback(callback)
        )
    }

    /**
     * Each map entry becomes an integer field under "params". For example {"x": 1} is sent as
     * {"action":"set","params":{"x":1}}.
     */
    override fun setGraySwitch(switches: Map<String, Int>, callback: Callback<Unit>) {
        DingerTraceUtils.i(TAG, "[setGraySwitch] params=$switches sn=$sn")
        sendCommand(
            cmd = DtIotDingerCmd.GRAY_SWITCH.cmd,
            body = JSONObject()
                .put("action", "set")
                .put("params", JSONObject().apply {
                    switches.forEach { (key, value) -> put(key, value.toInt()) }
                }),
            callback = DingerCallbacks.unit(callback)
        )
    }

    /**
     * Writes the server setting first and updates the device only after the server succeeds. A
     * server failure goes straight to the caller, and the device is left unchanged.
     */
    override fun setIncognitoMode(enabled: Boolean, callback: Callback<Unit>) {
        settingService.updateDeviceSetting(
            deviceId,
            KEY_INCOGNITO_MODE,
            if (enabled) "1" else "0",
            object : Callback<Unit> {
                override fun onSuccess(data: Unit) {
                    recordService.setIncognitoMode(enabled, callback)
                }

                override fun onException(code: String, msg: String) {
                    callback.onException(code, msg)
                }
            }
        )
    }

    /**
     * A server value of "1" or any casing of "true" reads as true, and any other present value
     * reads as false. Only a missing key falls back to asking the device. For example "TRUE" gives
     * true, "0" gives false, and no entry goes to recordService.
     */
    override fun queryIncognitoMode(callback: Callback<Boolean>) {
        settingService.queryDeviceSettings(
            deviceId,
            listOf(KEY_INCOGNITO_MODE),
            object : Callback<Map<String, String>> {
                override fun onSuccess(data: Map<String, String>) {
                    val value = data[KEY_INCOGNITO_MODE]?.let {
                        it == "1" || it.equals("true", ignoreCase = true)
                    }
                    if (value == null) {
                        recordService.queryIncognitoMode(callback)
                    } else {
                        callback.onSuccess(value)
                    }
                }

                override fun onException(code: String, msg: String) {
                    callback.onException(code, msg)
                }
            }
        )
    }

    override fun sendRemark(fid: Long, startTime: Long, endTime: Int, callback: Callback<Unit>) {
        recordService.sendRemark(fid, startTime, endTime, callback)
    }

    /**
     * A 4G device connects with an empty devSecret and no secret lookup. A local device must have
     * a non-empty deviceSecret in the bound-device list, or the call fails with code "2" before
     * any connect attempt.
     */
    fun connect(callback: Callback<Unit>) {
        DingerTraceUtils.i(
            TAG,
            "[connect] start sn=$sn deviceId=$deviceId is4G=$is4G"
        )
        if (is4G) {
            protocol.connectDevice(
                deviceId = deviceId,
                corpId = corpId(),
                devSecret = "",
                // The connect answer updates the device capabilities before success is reported.
                callback = ConnectDeviceCallback(this, callback),
            )
            return
        }
        // Checks only the cached bound-device list and never fetches it, so a stale list fails the
        // connection.
        loadDeviceSecret(object : Callback<Unit> {
            override fun onSuccess(data: Unit) {
                val secret = boundDeviceSecret()
                if (secret.isNullOrEmpty()) {
                    callback.onException("2", "devSecret is empty")
                    return
                }
                protocol.connectDevice(
                    deviceId = deviceId,
                    corpId = corpId(),
                    devSecret = secret,
                    callback = ConnectDeviceCallback(this@DingerSessionImpl, callback),
                )
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[connect] fail(loadDeviceSecret) sn=$sn code=$code msg=$msg")
                callback.onException(code, msg)
            }
        })
    }

    /**
     * Bind chain: transport -> device info (capabilities) -> DeviceInfoCallback (active info, server
     * bindAndActive, device activation, bind-status report). Any failure stops the chain and
     * reaches the callback.
     */
    internal fun bind(callback: Callback<Unit>) {
        DingerTraceUtils.i(TAG, "[bind] start sn=$sn")
        protocol.connectTransport(object : Callback<Unit> {
            override fun onSuccess(data: Unit) {
                protocol.getDeviceInfo(object : Callback<JSONObject> {
                    override fun onSuccess(data: JSONObject) {
                        // Capabilities are applied before the bind chain continues, so
                        // scheduleRecordingEnabled already reflects cap_schedule when activation
                        // and reporting run.
                        updateCapabilities(data)
                        DeviceInfoCallback(this@DingerSessionImpl, callback).onSuccess(data)
                    }

                    override fun onException(code: String, msg: String) {
                        callback.onException(code, msg)
                    }
                })
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[bind] fail(connectBle) sn=$sn code=$code msg=$msg")
                callback.onException(code, msg)
            }
        })
    }

    /**
     * Reports the bound status for the ids that bindAndActive returned. Only the success of this
     * report completes the bind callback, and any failure is logged and passed through unchanged.
     */
    internal fun report(result: BindAndActiveResult, callback: Callback<Unit>) {
        server.reportDeviceBindStatus(
            result.bindTargetType,
            result.bindTargetId,
            result.devId,
            result.devServId,
            BIND_STATUS_BOUND,
            object : Callback<Unit> {
                override fun onSuccess(data: Unit) {
                    DingerTraceUtils.i(TAG, "[bind] success sn=$sn deviceId=$deviceId")
                    callback.onSuccess(Unit)
                }

                override fun onException(code: String, msg: String) {
                    DingerTraceUtils.i(TAG, "[bind] fail(reportDeviceBindStatus) sn=$sn code=$code msg=$msg")
                    callback.onException(code, msg)
                }
            }
        )
    }

    /**
     * prepareForUnbind runs before the transport connects. File sync, idle-status reporting and
     * the record service are therefore already prepared for unbind even if the transport later
     * fails.
     */
    fun unbind(callback: Callback<Unit>) {
        DingerTraceUtils.i(TAG, "[unbind] start sn=$sn deviceId=$deviceId")
        prepareForUnbind()
        protocol.connectTransport(object : Callback<Unit> {
            override fun onSuccess(data: Unit) {
                // After the device auth: the server unbind, the files marked unbound, the device
                // reset, the cache cleared and the session closed (UnbindAuthCallback).
                auth(UnbindAuthCallback(this@DingerSessionImpl, callback))
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[unbind] fail(connectBle) sn=$sn code=$code msg=$msg")
                callback.onException(code, msg)
            }
        })
    }

    internal fun resetDevice(callback: Callback<JSONObject>) {
        protocol.resetDevice(callback)
    }

    override fun closeOtaWifiAccessPoint() {
        otaService.closeWifiAccessPoint()
    }

    /**
     * Runs at most once. It detaches a 4G session from the shared registry, cancels pending start
     * timeouts, releases the wake lock and reporter, and stops ASR when a listener is set. It then
     * closes each service, clears cached status, closes the protocol last and finally notifies
     * onClosed.
     */
    internal fun close() {
        if (closed) return
        closed = true
        DingerTraceUtils.i(TAG, "[close] sn=$sn deviceId=$deviceId")
        if (is4G) {
            Dinger4GSessions.INSTANCE.detach(this)
        }
        fourGRecordCommandHandler.removeCallbacksAndMessages(null)
        recordingWakeLockCoordinator.close("session_closed")
        recordDeviceStatusReporter.close()
        // Stops native ASR only when a stream was started through this session, so close() does
        // not call StopAsr when no stream is active.
        if (asrListener != null) {
            stopAsrStream()
        }
        deviceFileService.close()
        recordService.close()
        voicePrintService.close()
        deviceNoteService.close()
        otaService.close()
        deviceStatusStore.clear()
        protocol.close()
        onClosed?.invoke(this)
    }

    // region Record business
    override fun startRecording(callback: Callback<String>) {
        recordService.startRecording(callback)
    }

    override fun stopRecording(callback: Callback<Unit>) {
        recordService.stopRecording(callback)
    }

    override fun recordOperation(action: String, callback: Callback<Unit>) {
        recordService.recordOperation(action, callback)
    }

    override fun recordOperationWithResult(action: String, callback: Callback<DingerRecordOperationResult>) {
        recordService.recordOperationWithResult(action, callback)
    }

    override fun recordingDurationMs(nowMillis: Long): Long {
        return recordService.recordingDurationMs(nowMillis)
    }

    override fun startRecordStream(listener: RecordStreamListener) {
        recordService.startRecordStream(listener)
    }

    override fun stopRecordStream() {
        recordService.stopRecordStream()
    }
    // endregion

    // region 声纹
    override fun startVoicePrintRecording(callback: Callback<Unit>) {
        voicePrintService.start(callback)
    }

    override fun stopVoicePrintRecording(callback: VoicePrintRecordingCallback) {
        voicePrintService.stop(callback)
    }

    override fun cancelVoicePrintRecording(callback: Callback<Unit>) {
        voicePrintService.cancel(callback)
    }

    override fun voicePrintOperation(operation: String, callback: Callback<Unit>) {
        voicePrintService.operate(operation, callback)
    }
    // endregion

    // region 文件接口
    override fun fetchFileList(callback: Callback<List<DingerDeviceFile>>) {
        deviceFileService.fetchFileList(callback)
    }

    override fun fetchFileList(range: FidRange, callback: Callback<List<DingerDeviceFile>>) {
        deviceFileService.fetchFileList(range, callback)
    }

    override fun fetchFilePage(nextCursor: Long, pageSize: Int, callback: Callback<DingerDeviceFilePage>) {
        deviceFileService.fetchFilePage(nextCursor, pageSize, callback)
    }

    override fun syncFile(fid: Long, listener: BatchSyncListener) {
        deviceFileService.syncFile(fid, DingerFileTransferMode.BLE, listener)
    }

    internal fun syncFileForGenerateMinutes(file: DingerDeviceFile, listener: BatchSyncListener) {
        deviceFileService.syncFile(file, DingerFileTransferMode.BLE, listener, DingerFileSyncSource.GENERATE_MINUTES)
    }

    override fun syncFiles(fids: List<Long>, listener: BatchSyncListener) {
        deviceFileService.syncFilesByFids(fids, DingerFileTransferMode.BLE, listener)
    }

    override fun startSync(listener: BatchSyncListener) {
        deviceFileService.startSync(listener = listener)
    }

    override fun startWifiTransfer(listener: WifiTransferListener) {
        deviceFileService.startWifiTransfer(listener)
    }

    override fun stopWifiTransfer() {
        deviceFileService.stopWifiTransfer()
    }

    override fun cancelSync() {
        deviceFileService.cancelSync()
    }

    override fun skipCurrentFile() {
        deviceFileService.skipCurrentFile()
    }

    override fun cancelSync(callback: Callback<Unit>) {
        deviceFileService.cancelSync(callback)
    }

    override fun fileSyncState(): DingerFileSyncState {
        return deviceFileService.fileSyncState()
    }

    override fun addFileSyncStateListener(listener: DingerFileSyncStateListener) {
        deviceFileService.addFileSyncStateListener(listener)
    }

    override fun removeFileSyncStateListener(listener: DingerFileSyncStateListener) {
        deviceFileService.removeFileSyncStateListener(listener)
    }

    override fun addFileSyncEventListener(listener: DingerFileSyncEventListener) {
        deviceFileService.addFileSyncEventListener(listener)
    }

    override fun removeFileSyncEventListener(listener: DingerFileSyncEventListener) {
        deviceFileService.removeFileSyncEventListener(listener)
    }

    override fun deleteFile(fid: Long, callback: Callback<Unit>) {
        deviceFileService.deleteFile(fid, callback)
    }
    // endregion

    // region ASR
    override fun startAsrStream(url: String, listener: DingerAsrListener) {
        // Rejects without a callback when the protocol is not connected or the URL is blank, and
        // keeps the previous listener. On acceptance the listener is stored before native ASR
        // starts, so the first ASR events can reach it.
        if (!protocolConnected || url.isBlank()) {
            DingerTraceUtils.i(
                TAG,
                "[startAsrStream] reject sn=$sn connected=$protocolConnected urlBlank=${url.isBlank()}"
            )
            return
        }
        asrListener = listener
        DingerAudioTools.StartAsr(url)
        DingerTraceUtils.i(TAG, "[startAsrStream] requested sn=$sn")
    }

    override fun stopAsrStream() {
        // The native stop runs even when no listener is set. The listener is cleared afterwards,
        // so any ASR event that arrives later is dropped.
        val result = DingerAudioTools.StopAsr()
        asrListener = null
        DingerTraceUtils.i(TAG, "[stopAsrStream] sn=$sn result=$result")
    }
    // endregion

    // region OTA 接口
    override fun queryFirmware(versionId: String, callback: Callback<FirmwareInfo>) {
        otaService.queryFirmware(versionId, callback)
    }

    override fun startOta(versionId: String, localPath: String, type: Int, listener: OtaListener) {
        otaService.startOta(versionId, localPath, type, listener)
    }

    override fun startOta(
        versionId: String,
        localPath: String,
        type: Int,
        accessPoint: DingerOtaWifiAccessPoint?,
        listener: OtaListener
    ) {
        otaService.startOta(versionId, localPath, type, accessPoint, listener)
    }

    override fun openOtaWifiAccessPoint(callback: Callback<DingerOtaWifiAccessPoint>) {
        otaService.openWifiAccessPoint(callback)
    }

    override fun stopOta() {
        otaService.stopOta()
    }

    @JvmName("reserveOta\$qwen_note_dinger_release")
    internal fun reserveOta() {
        otaService.reserve()
    }

    @JvmName("releaseOtaReservation\$qwen_note_dinger_release")
    internal fun releaseOtaReservation() {
        otaService.releaseReservation()
    }
    // endregion

    override fun sendCommand(cmd: Int, body: JSONObject, callback: Callback<JSONObject>, successCodes: List<Int>) {
        protocol.sendCommand(cmd, body, callback, successCodes)
    }

    /**
     * Overload that uses the session interface's default success codes.
     */
    fun sendCommand(cmd: Int, body: JSONObject, callback: Callback<JSONObject>) {
        sendCommand(cmd, body, callback, DingerSession.DEFAULT_SUCCESS_CODES)
    }

    override fun addMessageListener(listener: IotMessageListener) {
        protocol.addMessageListener(listener)
    }

    override fun removeMessageListener(listener: IotMessageListener) {
        protocol.removeMessageListener(listener)
    }

    override fun addDeviceNoteListener(listener: DingerDeviceNoteListener) {
        deviceNoteService.addListener(listener)
    }

    override fun removeDeviceNoteListener(listener: DingerDeviceNoteListener) {
        deviceNoteService.removeListener(listener)
    }

    override fun addRecordingStatusListener(listener: RecordingStatusListener) {
        recordService.addRecordingStatusListener(listener)
    }

    override fun removeRecordingStatusListener(listener: RecordingStatusListener) {
        recordService.removeRecordingStatusListener(listener)
    }

    override fun addDeviceStatusListener(listener: DingerDeviceStatusListener) {
        deviceStatusStore.addDeviceStatusListener(listener)
    }

    override fun removeDeviceStatusListener(listener: DingerDeviceStatusListener) {
        deviceStatusStore.removeDeviceStatusListener(listener)
    }

    override fun deviceStatus(): DingerDeviceStatus? {
        return deviceStatusStore.deviceStatus()
    }

    /**
     * Applies the reply's nested "body" object, or an empty object when it is missing, so the
     * store is updated even on a bare reply. The callback may be null for queries whose only
     * purpose is to refresh the store.
     */
    override fun queryDeviceStatus(callback: Callback<DingerDeviceStatus>?) {
        DingerTraceUtils.i(TAG, "[queryDeviceStatus] sn=$sn")
        sendCommand(
            cmd = DtIotDingerCmd.SYNC_DEV_STATUS.cmd,
            body = JSONObject(),
            callback = object : Callback<JSONObject> {
                override fun onSuccess(data: JSONObject) {
                    val status = applyDeviceStatus(data.optJSONObject("body") ?: JSONObject(), "主动查询设备状态(cmd306)")
                    callback?.onSuccess(status)
                }

                override fun onException(code: String, msg: String) {
                    callback?.onException(code, msg)
                }
            },
        )
    }

    override fun setBleName(name: String, callback: Callback<Unit>) {
        DingerTraceUtils.i(TAG, "[setBleName] name=$name sn=$sn")
        sendCommand(
            cmd = DtIotDingerCmd.DEVICE_SETTING.cmd,
            body = JSONObject().put("ble_name", name),
            callback = DingerCallbacks.unit(callback),
        )
    }

    /**
     * Does nothing for 4G sessions or while disconnected. Otherwise the decision waits for a fresh
     * device status instead of using the cached one.
     */
    internal fun startPendingFileSyncIfIdle(reason: String) {
        if (!protocolConnected || is4G) return
        // An idle device first syncs its offline voice memos (once per connection), then the
        // regular pending files.
        queryDeviceStatus(PendingFileSyncCallback(reason, this))
    }

    /**
     * Checks only the protocol connection, not is4G. Each sync gets its own listener tagged with
     * the reason.
     */
    internal fun startRegularPendingFileSync(reason: String) {
        if (protocolConnected) {
            deviceFileService.startSync(listener = automaticFileSyncListener(reason))
        }
    }

    /**
     * Returns a new listener on every call, so each automatic sync carries its own reason.
     */
    private fun automaticFileSyncListener(reason: String): BatchSyncListener = AutomaticFileSyncListener(reason)

    /**
     * Server settings are fetched fresh and applied to the device through
     * recordService.setIncognitoMode. The connection check is a lambda, so it can be evaluated
     * after the asynchronous refresh returns.
     */
    private fun syncServerSettingsAfterConnect() {
        syncIncognitoModeAfterConnect(
            isProtocolConnected = { protocolConnected },
            queryDeviceSettings = { callback ->
                settingService.refreshDeviceSettings(deviceId, callback)
            },
            applyDeviceSetting = recordService::setIncognitoMode,
            log = { message ->
                DingerTraceUtils.i(TAG, "[syncServerSettingsAfterConnect] sn=$sn deviceId=$deviceId $message")
            }
        )
    }

    /**
     * Returns true only for file-block progress messages. File-sync responses are handled but
     * still return false, and unknown types only return false; the flag goes back to
     * DingerProtocol.
     */
    private fun handleProtocolMessage(type: Int, payload: String?): Boolean {
        return when (type) {
            DtIotDingerCmd.FILE_SYNC.cmd -> {
                deviceFileService.handleFileSyncResponse(payload)
                false
            }

            DtIotDingerCmd.FILE_BLOCK_SEND.cmd -> {
                deviceFileService.handleFileProgress(payload)
                true
            }

            else -> false
        }
    }

    /**
     * 分发协议层事件：ASR 结果、OTA 结果、opus 转换结果（WiFi 传输、声纹、录音文件依次尝试）与用户名传输结果。
     */
    private fun handleProtocolEvent(type: Int, payload: String?) {
        // Opus conversion results are tried in a fixed order: WiFi transfer first, then
        // voiceprint, then recording. The first handler that returns true consumes the payload.
        // Event type 3 goes to the user-name transfer.
        when (type) {
            EVENT_ASR_RESULT -> payload?.let { asrListener?.onAsrEvent(it) }
            EVENT_OTA_RESULT -> otaService.handleOtaResult(payload)
            EVENT_OPUS_CONVERT_RESULT -> {
                if (!deviceFileService.handleWifiConvertResult(payload)) {
                    if (!voicePrintService.handleRecordFile(payload)) {
                        recordService.handleRecordFile(payload)
                    }
                }
            }

            3 -> userNameTransfer.handleTransferResult(payload)
        }
    }

    /**
     * The property refresh runs first. Its failure is only logged, and initialization continues
     * either way.
     */
    private fun onProtocolConnected() {
        DingerTraceUtils.i(TAG, "[onProtocolConnected] sn=$sn deviceId=$deviceId")
        refreshDeviceProperties(object : Callback<Unit> {
            override fun onSuccess(data: Unit) {
                continueProtocolConnectedInitialization()
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[onProtocolConnected] refresh device properties failed sn=$sn deviceId=$deviceId code=$code msg=$msg")
                continueProtocolConnectedInitialization()
            }
        })
    }

    private fun continueProtocolConnectedInitialization() {
        // The refresh is asynchronous, so the connection is checked again. A link that dropped in
        // the meantime skips the whole initialization.
        if (!protocolConnected) {
            DingerTraceUtils.i(
                TAG,
                "[onProtocolConnected] skip initialization because session disconnected sn=$sn deviceId=$deviceId"
            )
            return
        }
        // Per-connection state is reset before anything can trigger a sync, so each new connection
        // can sync offline voice memos and recordings again.
        offlineAudioMemoSyncStarted = false
        recordingFileSyncCoordinator.reset()
        audioMemoFileSyncCoordinator.reset()
        // A 4G session registers for server pushes and seeds its status, and it skips settings
        // sync, gray switches and pending file sync.
        if (is4G) {
            Dinger4GSessions.INSTANCE.attach(this)
            queryDeviceStatus(ProtocolConnectedStatusCallback())
            return
        }
        syncServerSettingsAfterConnect()
        sendDefaultSetCommand()
        startPendingFileSyncIfIdle("protocol_connected")
    }

    /**
     * Never fetches; a secret that is missing or empty fails with code "2".
     */
    private fun loadDeviceSecret(callback: Callback<Unit>) {
        val secret = boundDeviceSecret()
        if (!secret.isNullOrEmpty()) {
            callback.onSuccess(Unit)
            return
        }
        DingerTraceUtils.i(TAG, "[loadDeviceSecret] missing in bound device sn=$sn deviceId=$deviceId")
        callback.onException("2", "deviceSecret is missing in bound device")
    }

    /**
     * Authenticates with the same account-based corpId and bound-device secret that the local
     * connect path uses.
     */
    private fun auth(callback: Callback<JSONObject>) {
        loadDeviceSecret(object : Callback<Unit> {
            override fun onSuccess(data: Unit) {
                val secret = boundDeviceSecret()
                if (secret.isNullOrEmpty()) {
                    callback.onException("2", "devSecret is empty")
                    return
                }
                protocol.authDevice(corpId(), secret, callback)
            }

            override fun onException(code: String, msg: String) {
                callback.onException(code, msg)
            }
        })
    }

    /**
     * cap_schedule is read from the nested "body" object. For example 1 or a missing value gives
     * false, while 2 or 3 gives true.
     */
    internal fun updateCapabilities(body: JSONObject) {
        val capabilities = body.optJSONObject("body") ?: JSONObject()
        val capSchedule = capabilities.optInt("cap_schedule", 0)
        scheduleRecordingEnabled = capSchedule >= 2
        DingerTraceUtils.i(TAG, "[updateCapabilities] sn=$sn cap_schedule=$capSchedule schedule=$scheduleRecordingEnabled")
    }

    /**
     * The third parameter depends on the device type: an A1_PRO device uses one gray flag and any
     * other type uses the other. The command result is only logged and never stops initialization.
     */
    private fun sendDefaultSetCommand() {
        val boundDevice = findMatchingBoundDevice(
            sn,
            deviceId,
            deviceManageService.getBoundDevices()
        )
        val isA1Pro = boundDevice?.type == DingerDeviceType.A1_PRO
        val params = buildDefaultSetCommandParams(
            true,
            true,
            if (isA1Pro) {
                DingerInnerGrayUtils.enableA1ProBleConnParamAuto()
            } else {
                DingerInnerGrayUtils.enableA1OptConnectDevice()
            }
        )
        setGraySwitch(params, object : Callback<Unit> {
            override fun onSuccess(data: Unit) {
                DingerTraceUtils.i(TAG, "[sendDefaultSetCommand] success sn=$sn params=${params.toString()}")
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[sendDefaultSetCommand] failed sn=$sn code=$code msg=$msg params=$params")
            }
        })
    }

    /** 4G 设备的命令入口：录音操作转为设备任务命令，状态查询转为录音任务查询 */
    internal fun sendFourGCommand(cmd: Int, body: JSONObject, callback: Callback<JSONObject>) {
        // Only AUDIO_RECORD_OPT and SYNC_DEV_STATUS are supported on 4G. Any other cmd fails at
        // once with an unsupported-command code.
        if (cmd == DtIotDingerCmd.AUDIO_RECORD_OPT.cmd) {
            sendFourGRecordCommand(body, callback)
            return
        }
        if (cmd == DtIotDingerCmd.SYNC_DEV_STATUS.cmd) {
            queryFourGDeviceStatus(callback)
            return
        }
        DingerTraceUtils.i(TAG, "[sendFourGCommand] unsupported sn=$sn cmd=$cmd")
        callback.onException("dinger_4g_unsupported_command", "cmd=$cmd is not supported on 4G device")
    }

    /** 将录音操作转为 4G 设备录音任务命令下发；action 由顶层独立传给服务端 */
    private fun sendFourGRecordCommand(payload: JSONObject, callback: Callback<JSONObject>) {
        // Each task action is passed through toServerAction to find the one matching the payload's
        // action string. An empty or unknown action fails without sending anything.
        val action = payload.optString("action")
        val recordAction = DingerDeviceTaskAction.values().find { toServerAction(it) == action }
        if (recordAction == null) {
            DingerTraceUtils.i(TAG, "[sendFourGCommand] unsupported record action sn=$sn action=$action")
            callback.onException("dinger_4g_unsupported_command", "record action=$action is not supported on 4G device")
            return
        }
        // For example, "123" targets device 123, while "", "0" or "abc" fails with an
        // invalid-device-id code.
        val targetDeviceId = deviceId.toLongOrNull()?.takeIf { it > 0L }
        if (targetDeviceId == null) {
            callback.onException("dinger_4g_invalid_device_id", "deviceId=$deviceId is invalid")
            return
        }
        // START opens the settle window and resets the push watermark and signature. STOP clears
        // the start time, so finish pushes are no longer held back.
        when (recordAction) {
            DingerDeviceTaskAction.START -> markRecordStarting()
            DingerDeviceTaskAction.STOP -> recordStartAtMillis = 0L
            else -> Unit
        }
        // attributes 为原 body 中除 action 外的字段
        val attributes = DingerJson.toStringMap(payload).filterKeys { it != "action" }
        // A single request id is created here and reused by every START retry, so all attempts
        // carry the same id.
        val requestId = RpcHelper.buildRequestId()
        DingerTraceUtils.i(TAG, "[sendFourGCommand] record sn=$sn deviceId=$deviceId action=$action")
        // Only START goes through the timeout-and-retry path. Other actions are sent once, and
        // their result is passed straight through.
        if (recordAction == DingerDeviceTaskAction.START) {
            sendFourGRecordStartCommandWithRetry(
                action = recordAction,
                actionValue = action,
                deviceId = targetDeviceId,
                attributes = attributes,
                requestId = requestId,
                callback = callback,
                attempt = 0
            )
        } else {
            sendFourGRecordCommandOnce(
                action = recordAction,
                actionValue = action,
                deviceId = targetDeviceId,
                attributes = attributes,
                requestId = requestId,
                callback = callback
            )
        }
    }

    /**
     * The task type is always RECORD. Empty attributes are sent as null, and an exception thrown
     * while sending is turned into an error callback instead of propagating.
     */
    private fun sendFourGRecordCommandOnce(
        action: DingerDeviceTaskAction,
        actionValue: String,
        deviceId: Long,
        attributes: Map<String, String>,
        requestId: String,
        callback: Callback<JSONObject>
    ) {
        val boundDevice = fourGBoundDevice()
        val request = SendDeviceTaskCommandRequestModel().apply {
            accountType = fourGAccountType(boundDevice)
            this.accountId = fourGAccountId(boundDevice)
            targetDeviceId = deviceId
            this.taskType = toServerInt(DingerDeviceTaskType.RECORD)
            this.action = toServerAction(action)
            stateCode = null
            this.attributes = attributes.takeIf { it.isNotEmpty() }
            this.requestId = requestId
        }
        try {
            deviceTaskService.sendDeviceTaskCommand(
                request,
                FourGSendCommandCallback(callback)
            )
        } catch (t: Throwable) {
            callback.onException("dinger_4g_send_command_exception", t.message.orEmpty())
        }
    }

    /**
     * The finished flag lets only the first of the timeout and the RPC result continue, and a late
     * reply after a timeout is ignored. For example, attempt 0 with no reply within 8000 ms
     * retries once as attempt 1; if that also fails and the device is not recording, the caller
     * gets the error.
     */
    private fun sendFourGRecordStartCommandWithRetry(
        action: DingerDeviceTaskAction,
        actionValue: String,
        deviceId: Long,
        attributes: Map<String, String>,
        requestId: String,
        callback: Callback<JSONObject>,
        attempt: Int
    ) {
        val finished = AtomicBoolean(false)
        val timeoutRunnable = Runnable {
            if (finished.compareAndSet(false, true)) {
                retryOrFailFourGRecordStart(
                    action = action,
                    actionValue = actionValue,
                    deviceId = deviceId,
                    attributes = attributes,
                    requestId = requestId,
                    callback = callback,
                    attempt = attempt,
                    lastCode = "dinger_4g_send_command_exception",
                    lastMessage = "send record start command timeout after ${RECORD_START_CMD_TIMEOUT_MS}ms"
                )
            }
        }
        // The timeout is posted before sending, so a reply that arrives immediately can still
        // remove it.
        fourGRecordCommandHandler.postDelayed(timeoutRunnable, RECORD_START_CMD_TIMEOUT_MS)
        sendFourGRecordCommandOnce(
            action = action,
            actionValue = actionValue,
            deviceId = deviceId,
            attributes = attributes,
            requestId = requestId,
            callback = object : Callback<JSONObject> {
                override fun onSuccess(data: JSONObject) {
                    if (!finished.compareAndSet(false, true)) return
                    fourGRecordCommandHandler.removeCallbacks(timeoutRunnable)
                    callback.onSuccess(data)
                }

                override fun onException(code: String, msg: String) {
                    if (!finished.compareAndSet(false, true)) return
                    fourGRecordCommandHandler.removeCallbacks(timeoutRunnable)
                    retryOrFailFourGRecordStart(
                        action = action,
                        actionValue = actionValue,
                        deviceId = deviceId,
                        attributes = attributes,
                        requestId = requestId,
                        callback = callback,
                        attempt = attempt,
                        lastCode = code,
                        lastMessage = msg
                    )
                }
            }
        )
    }

    /**
     * Before retrying, the cached status is checked. If the device is already recording or paused,
     * the start is treated as landed and the caller gets success with an empty body, whatever the
     * last error was.
     */
    internal fun retryOrFailFourGRecordStart(
        action: DingerDeviceTaskAction,
        actionValue: String,
        deviceId: Long,
        attributes: Map<String, String>,
        requestId: String,
        callback: Callback<JSONObject>,
        attempt: Int,
        lastCode: String,
        lastMessage: String
    ) {
        if (fourGRecordTaskRunning()) {
            DingerTraceUtils.i(TAG, "[sendFourGCommand] record start already landed sn=$sn action=$actionValue attempt=$attempt lastCode=$lastCode")
            callback.onSuccess(JSONObject().put("body", JSONObject()))
            return
        }
        // With a maximum of 1 retry, attempt 0 may retry as attempt 1, and the failure from
        // attempt 1 is final, so there are at most two sends.
        if (attempt < RECORD_START_CMD_MAX_RETRY) {
            val nextAttempt = attempt + 1
            DingerTraceUtils.i(TAG, "[sendFourGCommand] record start retry sn=$sn action=$actionValue attempt=$nextAttempt " +
                "lastCode=$lastCode lastMsg=$lastMessage")
            sendFourGRecordStartCommandWithRetry(
                action = action,
                actionValue = actionValue,
                deviceId = deviceId,
                attributes = attributes,
                requestId = requestId,
                callback = callback,
                attempt = nextAttempt
            )
        } else {
            failFourGRecordCommand(action, actionValue, lastCode, lastMessage, callback)
        }
    }

    /**
     * Reads only the cached status, so it reflects the latest applied push or query and not a live
     * device check.
     */
    private fun fourGRecordTaskRunning(): Boolean {
        val status = deviceStatusStore.deviceStatus()?.recordingStatus?.audioStatus
        return status == "recording" || status == "paused"
    }

    /**
     * A failed START clears the start time, so later finish pushes are no longer held back by the
     * settle window.
     */
    private fun failFourGRecordCommand(
        action: DingerDeviceTaskAction,
        actionValue: String,
        code: String,
        msg: String,
        callback: Callback<JSONObject>
    ) {
        if (action == DingerDeviceTaskAction.START) {
            recordStartAtMillis = 0L
        }
        DingerTraceUtils.i(TAG, "[sendFourGCommand] record failed sn=$sn action=$actionValue code=$code msg=$msg")
        callback.onException(code, msg)
    }

    /** 查询 4G 设备当前录音/电量状态 */
    private fun queryFourGDeviceStatus(callback: Callback<JSONObject>) {
        // A battery percent is reported only when it is above zero.
        val boundDevice = fourGBoundDevice()
        val body = JSONObject().apply {
            boundDevice?.batteryPercent?.takeIf { it > 0 }?.let { put(KEY_BATTERY_PERCENT, it) }
        }
        val statusFid = deviceStatusStore.deviceStatus()?.recordingStatus?.fid
            ?.toLongOrNull()
            ?.takeIf { it > 0L }
        // The fid comes from the last known task fid, then the status store's fid, then the bound
        // device's recordingFid. For example, with lastKnownRecordFid 0 and a status fid "123",
        // the query uses 123.
        val fid = lastKnownRecordFid.takeIf { it > 0L }
            ?: statusFid
            ?: boundDevice?.recordingFid ?: 0L
        val deviceIdLong = deviceId.toLongOrNull()?.takeIf { it > 0L }
        // Without a fid or a valid deviceId, no RPC is sent. The reply is built locally, with idle
        // record fields unless recording is active, and a throttled bound-device refresh is
        // started only when nothing is active.
        if (fid <= 0L || deviceIdLong == null) {
            if (!hasActiveRecordStatus()) {
                refreshBoundDevicesForRecordFid()
            }
            callback.onSuccess(JSONObject().put("body", body.putRecordFieldsIfInactive()))
            return
        }
        val requestFid = fid
        val request = QueryRecordTaskRequestModel().apply {
            accountType = fourGAccountType(boundDevice)
            accountId = fourGAccountId(boundDevice)
            this.deviceId = deviceIdLong
            this.fid = requestFid
            requestId = RpcHelper.buildRequestId()
        }
        try {
            // The query callback gets the battery body so it can merge it with the task result. An
            // exception thrown while sending becomes an error callback.
            deviceTaskService.queryRecordTask(
                request,
                FourGQueryRecordTaskCallback(callback, this, body)
            )
        } catch (t: Throwable) {
            callback.onException("dinger_4g_query_record_task_exception", t.message.orEmpty())
        }
    }

    /** 录音刚启动时，或当前录音属于另一个任务时，跳过服务端推送的结束状态 */
    private fun shouldSkipFinishState(recordFid: Long): Boolean {
        // Within 5000 ms of a START, finish states are skipped. For example, a push at start+3000
        // is skipped, while one at start+6000 clears the start time and goes on to the fid check.
        val startAtMillis = recordStartAtMillis
        if (startAtMillis > 0L) {
            val elapsed = System.currentTimeMillis() - startAtMillis
            if (elapsed <= RECORD_CMD_SETTLE_WINDOW_MS) {
                DingerTraceUtils.i(TAG, "[shouldSkipFinishState] sn=$sn record starting, skip stale finish fid=$recordFid")
                return true
            }
            recordStartAtMillis = 0L
        }
        val status = deviceStatusStore.deviceStatus()
        val isRecordingState = status?.recordingStatus?.audioStatus == "recording" || status?.recordingStatus?.audioStatus == "paused"
        val currentFid = status?.recordingStatus?.fid?.toLongOrNull() ?: 0L
        // A finish state is also skipped while the cache shows a different fid recording or
        // paused, so the end of an old task cannot end the current one.
        if (isRecordingState && currentFid > 0L && recordFid > 0L && recordFid != currentFid) {
            DingerTraceUtils.i(TAG, "[shouldSkipFinishState] sn=$sn finish state of other task, skip. fid=$recordFid currentFid=$currentFid")
            return true
        }
        return false
    }

    /** 将服务端推送的 4G 录音任务状态应用为设备录音状态 */
    @JvmName("applyRemoteRecordTask\$qwen_note_dinger_release")
    internal fun applyRemoteRecordTask(dto: DeviceTaskDTO) {
        // Pushes with no update time or zero bypass the watermark. For example, after a push at
        // 100, a push at 90 or 100 is dropped. Resolving the fid may update lastKnownRecordFid as
        // a side effect.
        val taskUpdateTime = dto.updateTime ?: 0L
        if (taskUpdateTime > 0L) {
            if (taskUpdateTime <= recordTaskUpdateTimeWatermark) {
                DingerTraceUtils.i(TAG, "[applyRemoteRecordTask] drop stale push sn=$sn incoming=$taskUpdateTime watermark=$recordTaskUpdateTimeWatermark")
                return
            }
            recordTaskUpdateTimeWatermark = taskUpdateTime
        }
        val state = dto.state ?: 0
        val attributes = dto.attributes ?: emptyMap()
        val fid = resolveRecordFid(attributes)
        if ((state == 2 || state == TASK_4G_OFFLINE) && shouldSkipFinishState(fid)) return
        // Pushes that repeat state, fid, last start time and last duration are ignored. For
        // example, two pushes both building "0|123|t|5000" apply only once.
        val signature = "$state|$fid|${attributes["last_start_time"]}|${attributes["last_duration"]}"
        if (signature == recordTaskSignature) return
        recordTaskSignature = signature
        // A recording state (0) means the start has landed, so the settle window is closed.
        if (state == 0) {
            recordStartAtMillis = 0L
        }
        DingerTraceUtils.i(TAG, "[applyRemoteRecordTask] sn=$sn state=$state fid=$fid")
        val body = JSONObject()
        putRecordTaskFields(body, state, attributes)
        applyDeviceStatus(body, "服务端录音任务(state=$state)")
        // putRecordTaskFields resolves the fid again and may cache it, so the known fid is cleared
        // only after a finish has been applied, and the next query does not reuse the ended task's
        // fid.
        if (state == 2) {
            lastKnownRecordFid = 0L
        }
    }

    /** 当前没有进行中的录音时，写入空闲录音字段 */
    internal fun putRecordFieldsIfInactive(body: JSONObject): JSONObject = body.putRecordFieldsIfInactive()

    /**
     * Idle fields are written only when the cache does not show recording or paused, so a local
     * fallback reply cannot end a recording that is in progress.
     */
    private fun JSONObject.putRecordFieldsIfInactive(): JSONObject {
        return if (hasActiveRecordStatus()) {
            this
        } else {
            putIdleRecord()
        }
    }

    /**
     * Writes the full idle record, with status idle, an empty fid, zero duration and both
     * incognito flags false.
     */
    private fun JSONObject.putIdleRecord(): JSONObject {
        return put(KEY_AUDIO_STATUS, DEVICE_STATUS_IDLE)
            .put(KEY_FID, "")
            .put(KEY_DURATION, 0)
            .put(KEY_INCOGNITO_MODE, false)
            .put(KEY_INCOGNITO_TRANSCRIBE, false)
    }

    /**
     * Incognito flags are written only when the server attribute is present, with "1" meaning true
     * and any other value false. State 0 becomes recording, 5 paused and 2 idle. The offline state
     * and unknown states write no record fields, so the current recording status is kept.
     */
    internal fun putRecordTaskFields(
        body: JSONObject,
        state: Int,
        attributes: Map<String, String>,
    ) {
        val fid = resolveRecordFid(attributes)
        val lastDurationMs = attributes["last_duration"]?.toLongOrNull() ?: 0L
        // 服务端属性中带有隐身设置时才写入
        attributes["enable_incognito_mode"]?.let { body.put(KEY_INCOGNITO_MODE, it == "1") }
        attributes["enable_incognito_transcribe"]?.let {
            body.put(KEY_INCOGNITO_TRANSCRIBE, it == "1")
        }
        when (state) {
            0 -> {
                // 同一录音时取服务端上报时长与本地计时的较大值
                val nowMillis = System.currentTimeMillis()
                // The local timer counts only when the cached fid matches this task's fid. For
                // example, with a server duration of 4000 ms and a local duration of 4500 ms, 4500
                // is written; for a different fid only the server value is used.
                val localDurationMs = if (deviceStatusStore.deviceStatus()?.recordingStatus?.fid == fid.toString()) {
                    recordService.recordingDurationMs(nowMillis).coerceAtLeast(0L)
                } else {
                    0L
                }
                val effectiveDurationMs = maxOf(lastDurationMs.coerceAtLeast(0L), localDurationMs)
                body.put(KEY_AUDIO_STATUS, "recording")
                    .put(KEY_FID, fid.toString())
                    .put(KEY_DURATION, effectiveDurationMs.toInt())
            }
            // 暂停
            5 -> {
                body.put(KEY_AUDIO_STATUS, "paused")
                    .put(KEY_FID, fid.toString())
                    .put(KEY_DURATION, lastDurationMs.coerceAtLeast(0L).toInt())
            }
            // 录音结束：回到空闲
            2 -> {
                body.putIdleRecord()
            }
            TASK_4G_OFFLINE -> {
                DingerTraceUtils.i(TAG, "[putRecordTaskFields] offline state, keep current record status. fid=$fid")
                return
            }
            else -> {
                DingerTraceUtils.i(TAG, "[putRecordTaskFields] unknown state=$state fid=$fid, keep current record status")
                return
            }
        }
    }

    /**
     * The fid comes from attributes["fid"], then the cached lastKnownRecordFid, then the status
     * store, then the bound device, and the first positive value is cached. For example,
     * attributes without a fid and a status fid "77" return 77 and cache it. When nothing is
     * positive the result is 0, or the bound value if it is not positive.
     */
    private fun resolveRecordFid(attributes: Map<String, String>): Long {
        attributes["fid"]?.toLongOrNull()?.takeIf { it > 0L }?.let { fid ->
            lastKnownRecordFid = fid
            return fid
        }
        lastKnownRecordFid.takeIf { it > 0L }?.let { return it }
        val statusFid = deviceStatusStore.deviceStatus()?.recordingStatus?.fid
            ?.toLongOrNull()
            ?.takeIf { it > 0L }
        if (statusFid != null) {
            lastKnownRecordFid = statusFid
            return statusFid
        }
        val boundFid = fourGBoundDevice()?.recordingFid ?: 0L
        if (boundFid > 0L) {
            lastKnownRecordFid = boundFid
        }
        return boundFid
    }

    /**
     * Resets the watermark and signature, so the new task's first pushes are not dropped as older
     * or duplicates of the previous task.
     */
    private fun markRecordStarting() {
        recordStartAtMillis = System.currentTimeMillis()
        recordTaskUpdateTimeWatermark = 0L
        recordTaskSignature = null
    }

    private fun fourGBoundDevice(): BoundDevice? {
        val device = findMatchingBoundDevice(
            sn,
            deviceId,
            deviceManageService.getBoundDevices()
        )
        return device
    }

    /**
     * Runs at most once per 5000 ms. For example, calls at t, t+2000 and t+6000 refresh at t and
     * t+6000 only.
     */
    private fun refreshBoundDevicesForRecordFid() {
        val now = System.currentTimeMillis()
        if (now - boundDevicesRefreshForRecordFidAtMillis < BOUND_DEVICES_REFRESH_THROTTLE_MS) return
        boundDevicesRefreshForRecordFidAtMillis = now
        DingerTraceUtils.i(TAG, "[queryFourGDeviceStatus] no recording fid, refresh bound devices sn=$sn")
        deviceManageService.queryBoundDevices(traceTag = "record_fid_missing")
    }

    /**
     * Only "recording" and "paused" count as active; idle, null and any other value do not.
     */
    private fun hasActiveRecordStatus(): Boolean {
        val audioStatus = deviceStatusStore.deviceStatus()?.recordingStatus?.audioStatus
        return audioStatus == "recording" || audioStatus == "paused"
    }

    /**
     * A null or blank bound-device account falls back to the current AccountService account.
     */
    private fun fourGAccountId(boundDevice: BoundDevice?): String {
        return boundDevice?.accountId?.takeIf { !it.isBlank() }
            ?: AccountService.getInstance().currentAccountId()
    }

    /**
     * A bound-device account type of -1 or null falls back to DEFAULT_ACCOUNT_TYPE.
     */
    private fun fourGAccountType(boundDevice: BoundDevice?): Int {
        return boundDevice?.accountType?.takeIf { it != -1 } ?: DEFAULT_ACCOUNT_TYPE
    }

    /**
     * Server status pushes go through the same applyDeviceStatus path as queries, including the
     * record-service update and the idle user-name check.
     */
    internal fun applyRemoteDeviceStatus(body: JSONObject) {
        applyDeviceStatus(body, "服务端设备状态推送")
    }

    /**
     * deviceId is read once, so the request and both log lines use the same id even if deviceId
     * changes later. The fid is sent as recordingStartTime, and the result is only logged.
     */
    internal fun reportRecordDeviceStatus(status: DingerRecordDeviceStatus, fid: Long?) {
        val reportDeviceId = deviceId
        server.updateRecordDeviceStatus(
            deviceId = reportDeviceId,
            status = status,
            recordingStartTime = fid,
            callback = object : Callback<Unit> {
                override fun onSuccess(data: Unit) {
                    DingerTraceUtils.i(TAG, "[reportRecordDeviceStatus] success deviceId=$reportDeviceId status=$status fid=$fid")
                }

                override fun onException(code: String, msg: String) {
                    DingerTraceUtils.i(TAG, "[reportRecordDeviceStatus] failed deviceId=$reportDeviceId status=$status fid=$fid code=$code msg=$msg")
                }
            }
        )
    }

    /**
     * Prepares the file service first, then suppresses idle status reports, then prepares the
     * record service, so idle reports are held back while the unbind runs.
     */
    private fun prepareForUnbind() {
        deviceFileService.prepareForUnbind()
        recordDeviceStatusReporter.suppressIdle()
        recordService.prepareForUnbind()
    }

    private companion object {
        /**
         * Event codes 0, 1 and 2 are matched in handleProtocolEvent; type 3 is matched there as a
         * literal.
         */
        const val EVENT_ASR_RESULT = 0
        const val EVENT_OTA_RESULT = 1
        const val EVENT_OPUS_CONVERT_RESULT = 2
        const val TAG = "DingerSession"
        const val KEY_ACTION = "action"
        const val KEY_AUDIO_STATUS = "audio_status"
        const val KEY_FID = "fid"
        const val KEY_DURATION = "duration"
        const val KEY_CHARGING = "charging"
        const val KEY_PROCESS = "process"
        const val KEY_SOURCE = "source"
        const val KEY_CHARGE_STATUS = "charge_status"
        const val KEY_IS_CHARGING = "is_charging"
        const val KEY_BATTERY_STATUS = "battery_status"
        const val KEY_BATTERY_PERCENT = "battery_percent"
        const val KEY_INCOGNITO_MODE = "enable_incognito_mode"
        const val KEY_INCOGNITO_TRANSCRIBE = "enable_incognito_transcribe"
        const val ACTION_START = "start"
        const val ACTION_STOP = "stop"
        const val SOURCE_DEVICE = "device"
        const val DEVICE_STATUS_IDLE = "idle"
        const val DEFAULT_ACCOUNT_TYPE = 0
        const val BIND_STATUS_BOUND = 1
        /** 录音启动后，该窗口内收到的结束状态视为过期并忽略 */
        const val RECORD_CMD_SETTLE_WINDOW_MS = 5_000L
        /** 4G 录音 start 命令等待响应的超时，超时后重试或失败 */
        const val RECORD_START_CMD_TIMEOUT_MS = 8_000L
        /**
         * The number of extra START sends after the first attempt.
         */
        const val RECORD_START_CMD_MAX_RETRY = 1
        /**
         * The minimum gap between bound-device refreshes started by a missing record fid.
         */
        const val BOUND_DEVICES_REFRESH_THROTTLE_MS = 5_000L
        /**
         * The offline task state. It is subject to the same skip check as a finish, and it leaves
         * the recording status unchanged.
         */
        const val TASK_4G_OFFLINE = 6
        const val ERROR_4G_INVALID_DEVICE_ID = "dinger_4g_invalid_device_id"
        const val ERROR_4G_UNSUPPORTED_COMMAND = "dinger_4g_unsupported_command"
        const val ERROR_4G_SEND_COMMAND = "dinger_4g_send_command_exception"
        const val ERROR_4G_QUERY_RECORD_TASK = "dinger_4g_query_record_task_exception"
    }
}
