/*
 * Bridges a web page's JS calls to the Dinger device SDK. Each @JsApi method validates its JSON
 * arguments and checks that the SDK exists and, where needed, that a protocol-connected session
 * matches the requested deviceId; it then calls the session or SDK and answers through the
 * JsApiResponder. Apart from answering calls, the plugin listens to SDK state, session,
 * device-connection and OTA events and pushes them to the page through emit on channel_dinger. The
 * tracked session, its last recording status and a main-thread one-second duration ticker are
 * shared state: onCreate registers the SDK listeners, onStart and onStop switch the ticker, and
 * onDestroy detaches everything. Top-level functions build the JSON payloads and parse versions,
 * ints and setting values.
 */
package com.obtaren.qwnote.saas.jsapi

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.dinger.AudioSourceInfo
import com.obtaren.qwnote.dinger.BoundDevice
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerConnectTrigger
import com.obtaren.qwnote.dinger.DingerDeviceConnection
import com.obtaren.qwnote.dinger.DingerDeviceConnectionListener
import com.obtaren.qwnote.dinger.DingerDeviceStatus
import com.obtaren.qwnote.dinger.DingerDeviceStatusListener
import com.obtaren.qwnote.dinger.DingerIds
import com.obtaren.qwnote.dinger.DingerRecordOperationResult
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DingerSessionListener
import com.obtaren.qwnote.dinger.DingerStateListener
import com.obtaren.qwnote.dinger.DtIotDingerCmd
import com.obtaren.qwnote.dinger.ota.DingerOtaStateListener
import com.obtaren.qwnote.dinger.ota.FirmwareInfo
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintRecordingCallback
import com.obtaren.qwnote.dinger.voiceprint.VoicePrintRecordingResult
import com.obtaren.qwnote.iot.ConnectionState
import com.obtaren.qwnote.iot.IotManager
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.webview.jsapi.JsApi
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import android.media.MediaCodecList
import com.obtaren.qwnote.dinger.DingerFileSyncState
import com.obtaren.qwnote.dinger.ota.DingerOtaRequest
import com.obtaren.qwnote.dinger.ota.DingerOtaSnapshot
import java.util.Locale

/**
 * Dinger H5 bridge plugin.
 */
class DingerDevicePlugin : LiteJsApiPlugin() {
    /**
     * Fires whenever the SDK reports a new session, possibly null; attachSession moves
     * statusListener from the old session to the new one.
     */
    private val sessionListener = DingerSessionListener { session ->
        attachSession(session)
    }
    /**
     * The session whose status events this plugin publishes; it changes only through attachSession
     * and is cleared in onDestroy. Event publishing reads it, while most JS calls ask
     * dinger.activeSession() instead.
     */
    private var attachedSession: DingerSession? = null

    /**
     * True between onStart and onStop; the duration ticker neither schedules nor runs while this
     * is false.
     */
    private var started = false
    /**
     * Last status received from the attached session. The ticker adds elapsed time to this base
     * rather than to its own previous output, so time is not counted twice.
     */
    private var latestRecordingStatus: DingerDeviceStatus? = null
    /**
     * elapsedRealtime taken when latestRecordingStatus was stored; being monotonic, it is not
     * affected by wall-clock changes.
     */
    private var recordingStatusUpdatedAtMs = 0L
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Re-posts itself every second while the plugin is started and the last status counts as
     * recording. Each tick publishes the stored status with the time since it arrived added: a
     * status of 5000 ms stored 3000 ms ago goes out as 8000 ms, which is 8 seconds in the event.
     */
    private val recordingDurationTask: Runnable = object : Runnable {
        override fun run() {
            val status = latestRecordingStatus ?: return
            // Returning here skips the re-post below, so no further tick is queued until
            // scheduleRecordingDurationUpdates runs again.
            if (!started || !countsRecordingDuration(status.recordingStatus.audioStatus)) return
            val elapsedMs = SystemClock.elapsedRealtime() - recordingStatusUpdatedAtMs
            publishRecordingStatus(recordingStatusAfterElapsed(status, elapsedMs))
            mainHandler.postDelayed(this, RECORDING_DURATION_UPDATE_INTERVAL_MS)
        }
    }

    /**
     * A new connection triggers a status query, while a dropped or failed connection publishes the
     * disconnected event; other states are ignored.
     */
    private val stateListener = object : DingerStateListener {
        override fun onState(state: ConnectionState) {
            when (state) {
                ConnectionState.Connected -> refreshConnectedStatus()
                ConnectionState.Disconnected, ConnectionState.ConnectFailed -> publishDisconnected()
                else -> Unit
            }
        }
    }

    /**
     * Forwards status pushed by the attached session; attachSession adds and removes this
     * listener.
     */
    private val statusListener = DingerDeviceStatusListener { status ->
        publishDeviceStatus(status)
    }

    private val deviceConnectionListener = DingerDeviceConnectionListener { connection ->
        publishDeviceConnection(connection)
    }

    /**
     * Every OTA event goes to the page unchanged as ota_result_v2; a final success event also
     * republishes the connected status tagged upgrade_successful.
     */
    private val otaStateListener = DingerOtaStateListener { event ->
        emit(CHANNEL_DINGER, EVENT_OTA_RESULT_V2, org.json.JSONObject(event.data))
        if (isSuccessfulOtaEvent(event.data)) {
            publishUpgradeSuccessfulConnection()
        }
    }

    /**
     * Registers the SDK-wide listeners; when QNSaaS.dinger is null nothing is registered here.
     */
    override fun onCreate() {
        QNSaaS.dinger?.apply {
            addSessionListener(sessionListener)
            addStateListener(stateListener)
            addDeviceConnectionListener(deviceConnectionListener)
            addOtaStateListener(otaStateListener)
        }
    }

    /**
     * Stops the ticker first, then detaches the per-session listener and removes the SDK listeners
     * in reverse order of registration.
     */
    override fun onDestroy() {
        onStop()
        attachedSession?.removeDeviceStatusListener(statusListener)
        attachedSession = null
        latestRecordingStatus = null
        QNSaaS.dinger?.apply {
            removeOtaStateListener(otaStateListener)
            removeDeviceConnectionListener(deviceConnectionListener)
            removeStateListener(stateListener)
            removeSessionListener(sessionListener)
        }
    }

    /**
     * Resumes ticking from the stored status and asks a connected session for fresh status.
     */
    override fun onStart() {
        started = true
        scheduleRecordingDurationUpdates()
        refreshConnectedStatus()
    }

    /**
     * Cancels any pending tick; the stored status is kept so onStart can resume from it.
     */
    override fun onStop() {
        started = false
        mainHandler.removeCallbacks(recordingDurationTask)
    }

    /**
     * Accepts null for no session. The stored status and pending tick are dropped so a previous
     * device's recording time is not carried into the new session.
     */
    private fun attachSession(session: DingerSession?) {
        attachedSession?.removeDeviceStatusListener(statusListener)
        attachedSession = session
        latestRecordingStatus = null
        mainHandler.removeCallbacks(recordingDurationTask)
        session?.addDeviceStatusListener(statusListener)
    }

    /**
     * connectionEvent becomes ble_connect_reason in the payload, and only when it is non-blank.
     */
    private fun publishConnectedStatus(
        deviceId: String,
        status: JSONObject,
        connectionEvent: String? = null,
    ) {
        emit(
            CHANNEL_DINGER,
            EVENT_BLE_AND_DEVICE_STATUS_CHANGE,
            buildConnectedEvent(deviceId, status, connectionEvent),
        )
    }

    /**
     * With no attached session the deviceId is empty and the reason null, so
     * buildDisconnectedEvent emits only ble_status. A pending OTA reconnect for the session's
     * device replaces the SDK reason with "installation".
     */
    private fun publishDisconnected() {
        val session = attachedSession
        val otaReconnectPending = session != null && QNSaaS.dinger
            ?.isOtaReconnectPending(session.deviceId) == true
        val reason = resolveBleDisconnectReason(session?.disconnectReason, otaReconnectPending)
        val deviceId = session?.deviceId.orEmpty()
        emit(
            CHANNEL_DINGER,
            EVENT_BLE_AND_DEVICE_STATUS_CHANGE,
            buildDisconnectedEvent(deviceId, reason),
        )
    }

    /**
     * Device-connection changes go out as trusted_phone_status_change in the shape built by
     * toH5Json.
     */
    private fun publishDeviceConnection(connection: DingerDeviceConnection) {
        emit(
            CHANNEL_DINGER,
            EVENT_TRUSTED_PHONE_STATUS_CHANGE,
            connection.toH5Json(),
        )
    }

    /**
     * Statuses are ignored unless the attached session is protocol connected. The status and its
     * arrival time are stored before the ticker is rescheduled, so the next tick counts from this
     * status; then the full status and the recording event are emitted.
     */
    private fun publishDeviceStatus(status: DingerDeviceStatus) {
        val session = attachedSession?.takeIf { it.protocolConnected } ?: return
        latestRecordingStatus = status.copy()
        recordingStatusUpdatedAtMs = SystemClock.elapsedRealtime()
        scheduleRecordingDurationUpdates()
        val devices = QNSaaS.dinger?.getBoundDevicesSync().orEmpty()
        publishConnectedStatus(
            deviceId = session.deviceId,
            status = buildDeviceStatusJson(status, session, devices),
        )
        publishRecordingStatus(status)
    }

    /**
     * buildDeviceStatusChannelEvent returns null while the session is syncing files, in which case
     * nothing is emitted.
     */
    private fun publishRecordingStatus(status: DingerDeviceStatus) {
        val session = attachedSession?.takeIf { it.protocolConnected } ?: return
        buildDeviceStatusChannelEvent(status, session.fileSyncState(), session.deviceId)
            ?.let { emit(CHANNEL_DINGER, EVENT_DEVICE_STATUS_CHANGE, it) }
    }

    /**
     * The callback discards both outcomes, so this method only starts a query and publishes
     * nothing itself.
     */
    private fun refreshConnectedStatus() {
        val session = attachedSession?.takeIf { it.protocolConnected } ?: return
        session.queryDeviceStatus(object : Callback<DingerDeviceStatus> {
            override fun onSuccess(result: DingerDeviceStatus) = Unit

            override fun onException(code: String, message: String) = Unit
        })
    }

    /**
     * Queries fresh status after a successful OTA. The callbacks run later, so each first checks
     * that the same session instance is still attached and connected, and drops the result
     * otherwise.
     */
    private fun publishUpgradeSuccessfulConnection() {
        val session = attachedSession?.takeIf { it.protocolConnected } ?: return
        session.queryDeviceStatus(object : Callback<DingerDeviceStatus> {
            override fun onSuccess(result: DingerDeviceStatus) {
                val currentSession = attachedSession?.takeIf {
                    it === session && it.protocolConnected
                } ?: return
                publishConnectedStatus(
                    deviceId = currentSession.deviceId,
                    status = buildDeviceStatusJson(
                        result,
                        currentSession,
                        QNSaaS.dinger?.getBoundDevicesSync().orEmpty(),
                    ),
                    connectionEvent = "upgrade_successful",
                )
            }

            override fun onException(code: String, message: String) {
                // Fall back to the cached status when the query fails
                val currentSession = attachedSession?.takeIf {
                    it === session && it.protocolConnected
                } ?: return
                val status = currentSession.deviceStatus() ?: return
                publishConnectedStatus(
                    deviceId = currentSession.deviceId,
                    status = buildDeviceStatusJson(
                        status,
                        currentSession,
                        QNSaaS.dinger?.getBoundDevicesSync().orEmpty(),
                    ),
                    connectionEvent = "upgrade_successful",
                )
            }
        })
    }

    /**
     * Clears any pending tick before deciding, so the task is not queued twice; a new tick is
     * posted only when started and the last status is recording, streaming or resume.
     */
    private fun scheduleRecordingDurationUpdates() {
        mainHandler.removeCallbacks(recordingDurationTask)
        if (!started) return
        val audioStatus = latestRecordingStatus?.recordingStatus?.audioStatus
        if (audioStatus != null && countsRecordingDuration(audioStatus)) {
            mainHandler.postDelayed(recordingDurationTask, RECORDING_DURATION_UPDATE_INTERVAL_MS)
        }
    }

    /**
     * Fails the call with ERROR_NOT_INITIALIZED when there is no SDK; callers must return on null
     * because the responder has already been answered.
     */
    private fun requireDinger(responder: JsApiResponder): Dinger? {
        val dinger = QNSaaS.dinger
        if (dinger == null) {
            responder.fail(ERROR_NOT_INITIALIZED, "Dinger is not initialized")
        }
        return dinger
    }

    /**
     * Uses the SDK's active session, not attachedSession. A blank or missing deviceId accepts
     * whichever device is connected; a non-blank one must equal the session's id exactly. On null
     * the responder has already been failed.
     */
    private fun requireConnectedSession(json: JSONObject, responder: JsApiResponder): DingerSession? {
        val dinger = requireDinger(responder) ?: return null
        val session = dinger.activeSession()?.takeIf { it.protocolConnected }
        if (session == null) {
            responder.fail(ERROR_NOT_CONNECTED, "Dinger is not connected")
            return null
        }
        val deviceId = json.optString(KEY_DEVICE_ID)
        if (deviceId.isNotBlank() && deviceId != session.deviceId) {
            responder.fail(ERROR_PARAMS, "deviceId not match")
            return null
        }
        return session
    }

    /**
     * Answers only for keys listed in functionKeys, and buildDefaultGrayConfig leaves out unknown
     * keys. otaWifiTransfer also needs a protocol-connected session, while fullbandSpeech depends
     * only on the cached firmware version.
     */
    @JsApi
    fun grayConfig(json: JSONObject, responder: JsApiResponder) {
        val functionKeys = json.optJSONArray(KEY_FUNCTION_KEYS)
        if (functionKeys == null) {
            responder.fail(ERROR_PARAMS, "functionKeys null")
            return
        }
        // Prefers the attached session and falls back to the SDK's active one; with neither,
        // firmwareVersion is null and both firmware checks return false.
        val session = attachedSession ?: QNSaaS.dinger?.activeSession()
        val firmwareVersion = session?.deviceStatus()?.firmwareVersion
        responder.success(
            buildDefaultGrayConfig(
                functionKeys,
                session?.protocolConnected == true && isOtaWifiFirmwareSupported(firmwareVersion),
                isFullBandSpeechFirmwareSupported(firmwareVersion),
            ),
        )
    }

    /**
     * The request JSON is not read; the answer depends only on the platform's codec list.
     */
    @JsApi
    fun hasDolbyDecoder(json: JSONObject, responder: JsApiResponder) {
        responder.success(JSONObject().put(KEY_HAS_DOLBY_DECODER, systemHasDolbyDecoder()))
    }

    /**
     * The list is answered first and auto-connecting starts afterwards unless
     * connectLastActiveDevice is false; the flag defaults to true when absent.
     */
    @JsApi
    fun getDeviceList(json: JSONObject, responder: JsApiResponder) {
        val dinger = requireDinger(responder) ?: return
        dinger.queryBoundDeviceList(object : Callback<List<BoundDevice>> {
            override fun onSuccess(result: List<BoundDevice>) {
                responder.success(
                    buildDeviceListJson(
                        result,
                        dinger.activeSession(),
                        dinger.getPreferredDevice(),
                    ),
                )
                if (json.optBoolean(KEY_CONNECT_LAST_ACTIVE_DEVICE, true)) {
                    dinger.startAutoConnecting()
                }
            }

            override fun onException(code: String, message: String) {
                responder.fail(toJsApiErrorCode(code), message)
            }
        })
    }

    /**
     * Three outcomes: a connected session matching the requested id is queried; otherwise an
     * online 4G bound device matching the id is reported as connected with device_status 2;
     * otherwise bleStatus is false and device_status is 1 when any device is bound and 0 when none
     * is.
     */
    @JsApi
    fun getDeviceStatus(json: JSONObject, responder: JsApiResponder) {
        val dinger = requireDinger(responder) ?: return
        val requestedDeviceId = json.optString(KEY_DEVICE_ID)
        val session = dinger.activeSession()?.takeIf { it.protocolConnected }
        if (session != null && (requestedDeviceId.isBlank() || requestedDeviceId == session.deviceId)) {
            session.queryDeviceStatus(object : Callback<DingerDeviceStatus> {
                override fun onSuccess(result: DingerDeviceStatus) {
                    responder.success(buildDeviceStatusJson(result, session, dinger.getBoundDevicesSync()))
                }

                override fun onException(code: String, message: String) {
                    responder.fail(toJsApiErrorCode(code), message)
                }
            })
            return
        }
        // Without a BLE connection, report an online 4G device if one matches
        val devices = dinger.getBoundDevicesSync()
        val has4GDevice = devices.any { device ->
            device.type.is4G() &&
                device.onlineStatus == 1 &&
                (requestedDeviceId.isBlank() || DingerIds.matches(device.devId, requestedDeviceId))
        }
        // The same predicate is evaluated again by first, so first cannot throw here.
        if (has4GDevice) {
            val matched = devices.first { device ->
                device.type.is4G() && device.onlineStatus == 1 &&
                    (requestedDeviceId.isBlank() || DingerIds.matches(device.devId, requestedDeviceId))
            }
            // deviceId goes out as a number when it parses as Long and as the string otherwise; a
            // missing battery percent is reported as 0.
            responder.success(
                JSONObject()
                    .put(KEY_BLE_STATUS_CAMEL, true)
                    .put(KEY_DEVICE_STATUS_CODE, 2)
                    .put("battery_percent", matched.batteryPercent ?: 0)
                    .put(KEY_DEVICE_ID, matched.devId.toLongOrNull() ?: matched.devId)
                    .put(KEY_SN, matched.sn),
            )
            return
        }
        responder.success(
            JSONObject()
                .put(KEY_BLE_STATUS_CAMEL, false)
                .put(KEY_DEVICE_STATUS_CODE, if (devices.isNotEmpty()) 1 else 0),
        )
    }

    /**
     * Only checks that both names are present; nothing else happens and success carries an empty
     * object.
     */
    @JsApi
    fun pageOperation(json: JSONObject, responder: JsApiResponder) {
        val pageName = json.optString(KEY_PAGE_NAME)
        val pageOperation = json.optString(KEY_PAGE_OPERATION)
        if (pageName.isBlank() || pageOperation.isBlank()) {
            responder.fail(ERROR_PARAMS, "pageName or pageOperation is empty")
            return
        }
        responder.success(JSONObject())
    }

    /**
     * An active OTA blocks every operation, disconnect included, before the operation name is even
     * read.
     */
    @JsApi
    fun bleOperation(json: JSONObject, responder: JsApiResponder) {
        val dinger = requireDinger(responder) ?: return
        val connectedSession = dinger.activeSession()
        if (connectedSession?.otaActive == true) {
            responder.fail(ERROR_OTA_UPGRADING, "OTA upgrading")
            return
        }
        when (json.optString(KEY_OPERATION_NAME)) {
            // requireConnectedSession enforces both the connection and the deviceId match before
            // the query is sent.
            OPERATION_SYNC_STATUS -> {
                val session = requireConnectedSession(json, responder) ?: return
                session.queryDeviceStatus(object : Callback<DingerDeviceStatus> {
                    override fun onSuccess(result: DingerDeviceStatus) {
                        responder.success(
                            buildDeviceStatusJson(
                                result,
                                session,
                                dinger.getBoundDevicesSync(),
                            ),
                        )
                    }

                    override fun onException(code: String, message: String) {
                        responder.fail(code, message)
                    }
                })
            }

            // deviceId must parse as a positive Long, devType and devServeId must be positive
            // (optInt gives 0 when absent) and sn must be non-blank; only sn and deviceId reach
            // dinger.connect. Example: a deviceId of "0" or "abc" fails.
            OPERATION_CONNECT -> {
                val deviceId = json.optString(KEY_DEVICE_ID)
                val devType = json.optInt(KEY_DEV_TYPE)
                val devServeId = json.optInt(KEY_DEV_SERVE_ID)
                val sn = json.optString(KEY_SN)
                val hasValidDeviceIds = deviceId.toLongOrNull()?.let { it > 0L } == true &&
                    devType > 0 && devServeId > 0
                if (!hasValidDeviceIds || sn.isBlank()) {
                    responder.fail(ERROR_PARAMS, "connect params are invalid")
                    return
                }
                dinger.connect(sn, deviceId, null, DingerConnectTrigger.MANUAL, object : Callback<DingerSession> {
                    override fun onSuccess(result: DingerSession) {
                        responder.success(JSONObject())
                    }

                    override fun onException(code: String, message: String) {
                        responder.fail(code, message)
                    }
                })
            }

            // With no active session this still succeeds. Otherwise connecting is stopped for the
            // session's device before the session itself is disconnected.
            OPERATION_DISCONNECT -> {
                val session = dinger.activeSession()
                session?.let {
                    dinger.stopConnecting(it.deviceId)
                    it.disconnect()
                }
                responder.success(JSONObject())
            }

            else -> responder.fail(ERROR_PARAMS, "unsupported BLE operation: ${json.optString(KEY_OPERATION_NAME)}")
        }
    }

    /**
     * Every operation needs a deviceId that is a positive Long and a non-blank appDeviceId.
     * Permission and Bluetooth are checked only for connect; for other operations both flags are
     * passed as true.
     */
    @JsApi
    fun connectOperation(json: JSONObject, responder: JsApiResponder) {
        val dinger = requireDinger(responder) ?: return
        val operationName = json.optString(KEY_OPERATION_NAME)
        val deviceId = json.optString(KEY_DEVICE_ID)
        val appDeviceId = json.optString(KEY_APP_DEVICE_ID)
        if (deviceId.toLongOrNull()?.let { it > 0L } != true || appDeviceId.isBlank()) {
            responder.fail(ERROR_PARAMS, "deviceId or appDeviceId is invalid")
            return
        }
        val needsPermission = operationName == OPERATION_CONNECT
        val hasPermission = !needsPermission || IotManager.hasBluetoothRuntimePermissions()
        // Because && binds tighter than ||, a missing permission also makes bluetoothEnabled false
        // without querying the adapter, and performConnectOperation reports the permission error
        // first.
        val bluetoothEnabled = !needsPermission || hasPermission && IotManager.isBluetoothEnabled()
        performConnectOperation(
            dinger = dinger,
            operationName = operationName,
            deviceId = deviceId,
            appDeviceId = appDeviceId,
            hasPermission = hasPermission,
            bluetoothEnabled = bluetoothEnabled,
            responder = responder,
        )
    }

    /**
     * Refused while OTA runs or files sync. The newVersion field is passed through as the query
     * mode, empty when absent.
     */
    @JsApi
    fun getFwVersion(json: JSONObject, responder: JsApiResponder) {
        val session = requireConnectedSession(json, responder) ?: return
        if (session.otaActive || session.fileSyncState().isSyncing) {
            responder.fail(ERROR_DEVICE_BUSY, "device is busy")
            return
        }
        val callerMode = json.optString(KEY_NEW_VERSION)
        session.queryFirmware(callerMode, object : Callback<FirmwareInfo> {
            override fun onSuccess(result: FirmwareInfo) {
                responder.success(buildFirmwareResponse(result))
            }

            override fun onException(code: String, message: String) {
                responder.fail(toJsApiErrorCode(code), message)
            }
        })
    }

    /**
     * startUpgrade needs a connected session matching deviceId and targets that session's device;
     * stopUpgrade needs only the SDK.
     */
    @JsApi
    fun otaOperation(json: JSONObject, responder: JsApiResponder) {
        val dinger = requireDinger(responder) ?: return
        when (json.optString(KEY_OPERATION_NAME)) {
            OPERATION_START_UPGRADE -> {
                val session = requireConnectedSession(json, responder) ?: return
                val request = try {
                    parseOtaRequest(json, session.deviceId)
                } catch (error: JSONException) {
                    responder.fail(ERROR_PARAMS, error.message ?: "invalid OTA params")
                    return
                }
                dinger.startOta(request, unitCallback(responder))
            }

            OPERATION_STOP_UPGRADE -> dinger.stopOta(unitCallback(responder))
            else -> responder.fail(ERROR_PARAMS, "unsupported OTA operation: ${json.optString(KEY_OPERATION_NAME)}")
        }
    }

    /**
     * The snapshot's data is included only while an upgrade runs; see buildOtaStatusResponse.
     */
    @JsApi
    fun getOtaStatus(json: JSONObject, responder: JsApiResponder) {
        val dinger = requireDinger(responder) ?: return
        responder.success(buildOtaStatusResponse(dinger.otaSnapshot()))
    }

    /**
     * Only the three listed command codes are accepted, and a missing command defaults to -1. The
     * parsed params get the local device id under "did", replacing any caller value, and only the
     * reply's body object goes back to the page.
     */
    @JsApi
    fun sendBleCommand(json: JSONObject, responder: JsApiResponder) {
        val session = requireConnectedSession(json, responder) ?: return
        val command = json.optInt(KEY_COMMAND, -1)
        if (command != DtIotDingerCmd.AUDIO_RECORD_OPT.cmd &&
            command != DtIotDingerCmd.VENDOR_SET.cmd &&
            command != DtIotDingerCmd.VENDOR_GET.cmd
        ) {
            responder.fail(ERROR_PARAMS, "unsupported command: $command")
            return
        }
        val params = try {
            parseBleCommandParams(json.opt(KEY_PARAMS))
        } catch (error: JSONException) {
            responder.fail(ERROR_PARAMS, error.message ?: "invalid command params")
            return
        }
        // When params arrived as a JSONObject, parseBleCommandParams returns that same instance,
        // so this put also changes the object inside the request JSON.
        params.put(KEY_LOCAL_DEVICE_ID, QNRuntime.deviceId(webView.context.applicationContext))
        session.sendCommand(command, params, object : Callback<JSONObject> {
            override fun onSuccess(result: JSONObject) {
                val body = result.optJSONObject(KEY_BODY)
                if (body == null) {
                    responder.fail(ERROR_UNKNOWN, "command response body is missing")
                } else {
                    responder.success(body)
                }
            }

            override fun onException(code: String, message: String) {
                responder.fail(toJsApiErrorCode(code), message)
            }
        })
    }

    /**
     * The operation name is checked before the busy check, so an unknown name reports a params
     * error even during OTA. Start answers with an empty object; stop answers with the voiceprint
     * result.
     */
    @JsApi
    fun voiceprintOperation(json: JSONObject, responder: JsApiResponder) {
        val session = requireConnectedSession(json, responder) ?: return
        val operationName = json.optString(KEY_OPERATION_NAME)
        if (operationName != ACTION_START && operationName != ACTION_STOP) {
            responder.fail(ERROR_PARAMS, "unsupported voiceprint operation: $operationName")
            return
        }
        if (session.otaActive || session.fileSyncState().isSyncing) {
            responder.fail(ERROR_DEVICE_BUSY, "device is busy")
            return
        }
        if (operationName == ACTION_START) {
            session.startVoicePrintRecording(unitCallback(responder))
        } else {
            session.stopVoicePrintRecording(object : VoicePrintRecordingCallback {
                override fun onSuccess(result: VoicePrintRecordingResult) {
                    responder.success(buildVoicePrintResponse(result))
                }

                override fun onFailure(code: String, message: String) {
                    responder.fail(toJsApiErrorCode(code), message)
                }
            })
        }
    }

    /**
     * Only OTA blocks recording operations; unlike voiceprint and firmware queries, a running file
     * sync does not.
     */
    @JsApi
    fun recordOperation(json: JSONObject, responder: JsApiResponder) {
        val session = requireConnectedSession(json, responder) ?: return
        val operationName = json.optString(KEY_OPERATION_NAME)
        if (operationName !in RECORD_OPERATIONS) {
            responder.fail(ERROR_PARAMS, "unsupported record operation: $operationName")
            return
        }
        if (session.otaActive) {
            responder.fail(ERROR_DEVICE_BUSY, "OTA upgrading")
            return
        }
        session.recordOperationWithResult(operationName, object : Callback<DingerRecordOperationResult> {
            override fun onSuccess(result: DingerRecordOperationResult) {
                responder.success(buildRecordOperationResponse(result))
            }

            override fun onException(code: String, message: String) {
                responder.fail(toJsApiErrorCode(code), message)
            }
        })
    }

    /**
     * OTA is checked first, then the action, then the key. Keys match case-insensitively through
     * normalizeSettingKey, e.g. "IS_ENCRYPT" becomes "is_encrypt"; set passes the raw value
     * string, empty when absent.
     */
    @JsApi
    fun settings(json: JSONObject, responder: JsApiResponder) {
        val session = requireConnectedSession(json, responder) ?: return
        if (session.otaActive) {
            responder.fail(ERROR_OTA_UPGRADING, "OTA upgrading")
            return
        }
        val action = json.optString(KEY_ACTION)
        val key = normalizeSettingKey(json.optString(KEY_SETTING_KEY))
        if (action != ACTION_GET && action != ACTION_SET) {
            responder.fail(ERROR_PARAMS, "unsupported settings action: $action")
            return
        }
        if (key == null) {
            responder.fail(ERROR_PARAMS, "unsupported settings key: ${json.optString(KEY_SETTING_KEY)}")
            return
        }
        if (action == ACTION_GET) {
            getSetting(session, key, responder)
        } else {
            setDingerSetting(session, key, json.optString(KEY_VALUE), responder)
        }
    }

    /**
     * Covers every key normalizeSettingKey can return. Answers go under "result": "on" or "off"
     * for flags, the device's own value for record_mode, hex strings for audio_source.
     */
    private fun getSetting(session: DingerSession, key: String, responder: JsApiResponder) {
        when (key) {
            // The switch has no read of its own; it is returned alongside audio_source in the next
            // branch.
            SETTING_AUDIO_SOURCE_SWITCH -> responder.fail(ERROR_PARAMS, "settings get does not support key: $key")

            SETTING_AUDIO_SOURCE -> session.queryAudioSource(object : Callback<AudioSourceInfo> {
                override fun onSuccess(result: AudioSourceInfo) {
                    // Example: audioSource 3 with switch 1 gives
                    // {"result":"0x03","audio_source_switch":"0x01"}.
                    responder.success(
                        JSONObject()
                            .put(KEY_RESULT, formatHexByte(result.audioSource))
                            .put(SETTING_AUDIO_SOURCE_SWITCH, formatHexByte(result.audioSourceSwitch)),
                    )
                }

                override fun onException(code: String, message: String) {
                    responder.fail(toJsApiErrorCode(code), message)
                }
            })

            SETTING_VOICE_KEY_CUSTOMIZATION -> {
                getVoiceKeyCustomization(session, responder)
            }

            // Reads the stored enable_record_location value; "1", "on" or "true" in any case reads
            // as on, and anything else, a missing value included, as off.
            SETTING_OBTAIN_GEO_LOCATION -> session.queryDeviceSettings(
                listOf("enable_record_location"),
                object : Callback<Map<String, String>> {
                    override fun onSuccess(result: Map<String, String>) {
                        val value = result["enable_record_location"]
                        responder.success(JSONObject().put(KEY_RESULT, if (value?.isEnabledValue() == true) VALUE_ON else VALUE_OFF))
                    }

                    override fun onException(code: String, message: String) {
                        responder.fail(toJsApiErrorCode(code), message)
                    }
                },
            )

            // record_mode returns the device's mode value as text, while is_encrypt reports on
            // when the aes value parses to a non-zero int.
            SETTING_RECORD_MODE -> getGenericSetting(session, SETTING_DEVICE_MODE, false, responder)
            SETTING_IS_ENCRYPT -> getGenericSetting(session, SETTING_DEVICE_AES, true, responder)
            SETTING_IS_INCOGNITO -> session.queryIncognitoMode(object : Callback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    responder.success(JSONObject().put(KEY_RESULT, if (result) VALUE_ON else VALUE_OFF))
                }

                override fun onException(code: String, message: String) {
                    responder.fail(toJsApiErrorCode(code), message)
                }
            })
        }
    }

    /**
     * A non-blank stored setting wins and is returned as stored. Only when it is missing or blank
     * is the device queried, with 1001 mapped to "2" and any other code to "1".
     */
    private fun getVoiceKeyCustomization(session: DingerSession, responder: JsApiResponder) {
        session.queryDeviceSettings(
            listOf(DEVICE_SETTING_VOICE_KEY_CUSTOMIZATION),
            object : Callback<Map<String, String>> {
                override fun onSuccess(result: Map<String, String>) {
                    val modeValue = result[DEVICE_SETTING_VOICE_KEY_CUSTOMIZATION]?.takeIf { it.isNotBlank() }
                    if (modeValue != null) {
                        responder.success(JSONObject().put(KEY_RESULT, modeValue))
                        return
                    }
                    // Fall back to asking the device directly
                    session.queryVoiceKeyCustomization(object : Callback<Int> {
                        override fun onSuccess(result: Int) {
                            responder.success(JSONObject().put(KEY_RESULT, voiceKeySettingValue(result)))
                        }

                        override fun onException(code: String, message: String) {
                            responder.fail(toJsApiErrorCode(code), message)
                        }
                    })
                }

                override fun onException(code: String, message: String) {
                    responder.fail(toJsApiErrorCode(code), message)
                }
            },
        )
    }

    /**
     * Sends AUDIO_RECORD_OPT with {"action":"get","params":[{"key":key}]} and reads the answer
     * with findSettingValue. Example: a body whose params hold {"key":"aes","val":1} gives "1",
     * reported as on when booleanResult is set.
     */
    private fun getGenericSetting(
        session: DingerSession,
        key: String,
        booleanResult: Boolean,
        responder: JsApiResponder,
    ) {
        val params = JSONArray().put(JSONObject().put(KEY_SETTING_KEY, key))
        session.sendCommand(
            DtIotDingerCmd.AUDIO_RECORD_OPT.cmd,
            JSONObject().put(KEY_ACTION, ACTION_GET).put(KEY_PARAMS, params),
            object : Callback<JSONObject> {
                override fun onSuccess(result: JSONObject) {
                    val value = findSettingValue(result, key)
                    // A reply without a matching key and val fails with ERROR_UNKNOWN instead of
                    // reporting a default.
                    if (value == null) {
                        responder.fail(ERROR_UNKNOWN, "$key is missing")
                        return
                    }
                    responder.success(
                        JSONObject().put(
                            KEY_RESULT,
                            if (booleanResult) {
                                // Hex text also works, e.g. "0x01" parses to 1 and reads as on;
                                // text that does not parse reads as off.
                                if (parseFlexibleInt(value)?.let { it != 0 } == true) VALUE_ON else VALUE_OFF
                            } else {
                                value
                            },
                        ),
                    )
                }

                override fun onException(code: String, message: String) {
                    responder.fail(toJsApiErrorCode(code), message)
                }
            },
        )
    }

    /**
     * Checks run in order: the device must be bound under this exact devId, be the active
     * protocol-connected session, and be neither upgrading nor syncing. The unbound event is
     * emitted before the call is answered.
     */
    @JsApi
    fun unbind(json: JSONObject, responder: JsApiResponder) {
        val dinger = requireDinger(responder) ?: return
        val deviceId = json.optString(KEY_DEVICE_ID)
        if (deviceId.isBlank()) {
            responder.fail(ERROR_PARAMS, "deviceId is empty")
            return
        }
        val device = dinger.getBoundDevicesSync().firstOrNull { it.devId == deviceId }
        if (device == null) {
            responder.fail(ERROR_PARAMS, "bound device not found: $deviceId")
            return
        }
        val session = dinger.activeSession()
        if (session == null || !session.protocolConnected || session.deviceId != deviceId) {
            responder.fail(ERROR_NOT_CONNECTED, "Dinger is not connected")
            return
        }
        if (session.otaActive) {
            responder.fail(ERROR_OTA_UPGRADING, "OTA upgrading")
            return
        }
        if (session.fileSyncState().isSyncing) {
            responder.fail(ERROR_FILE_SYNCING, "file is syncing")
            return
        }
        // Unbinding goes by the bound device's sn, not by deviceId.
        dinger.unbind(device.sn, object : Callback<Unit> {
            override fun onSuccess(result: Unit) {
                emit(
                    CHANNEL_DINGER,
                    EVENT_DEVICE_STATUS_CHANGE,
                    buildUnboundEvent(deviceId),
                )
                responder.success(JSONObject())
            }

            override fun onException(code: String, message: String) {
                responder.fail(code, message)
            }
        })
    }

    /**
     * Shared reply for Unit operations: an empty object on success, SDK codes converted with
     * toJsApiErrorCode on failure.
     */
    private fun unitCallback(responder: JsApiResponder): Callback<Unit> = object : Callback<Unit> {
        override fun onSuccess(result: Unit) {
            responder.success(JSONObject())
        }

        override fun onException(code: String, message: String) {
            responder.fail(toJsApiErrorCode(code), message)
        }
    }

    /**
     * Holds the JSON field names, operation names, error codes and the setting and connect helpers
     * that do not touch plugin state.
     */
    companion object {
        private const val CHANNEL_DINGER = "channel_dinger"
        const val MODULE = "internal.dinger"

        /**
         * Names compared with the page's operationName or action field.
         */
        private const val OPERATION_SYNC_STATUS = "syncStatus"
        private const val OPERATION_ENABLE_CONNECT = "enableConnect"
        private const val OPERATION_DISABLE_CONNECT = "disableConnect"
        private const val OPERATION_CONNECT = "connect"
        private const val OPERATION_DISCONNECT = "disconnect"
        private const val OPERATION_START_UPGRADE = "startUpgrade"
        private const val OPERATION_STOP_UPGRADE = "stopUpgrade"
        private const val ACTION_START = "start"
        private const val ACTION_STOP = "stop"
        private const val ACTION_GET = "get"
        private const val ACTION_SET = "set"

        /**
         * Field names read from page requests; KEY_SETTING_KEY also names the key field inside
         * device command params.
         */
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_APP_DEVICE_ID = "appDeviceId"
        private const val KEY_PAGE_NAME = "pageName"
        private const val KEY_PAGE_OPERATION = "pageOperation"
        private const val KEY_OPERATION_NAME = "operationName"
        private const val KEY_DEV_TYPE = "devType"
        private const val KEY_DEV_SERVE_ID = "devServeId"
        private const val KEY_SN = "sn"
        private const val KEY_NEW_VERSION = "newVersion"
        private const val KEY_COMMAND = "command"
        private const val KEY_PARAMS = "params"
        private const val KEY_OPERATION_PARAM = "operationParam"
        private const val KEY_FUNCTION_KEYS = "functionKeys"
        private const val KEY_HAS_DOLBY_DECODER = "hasDolbyDecoder"
        private const val KEY_ACTION = "action"
        private const val KEY_SETTING_KEY = "key"
        private const val SETTING_AUDIO_SOURCE = "audio_source"
        private const val SETTING_AUDIO_SOURCE_SWITCH = "audio_source_switch"
        private const val SETTING_VOICE_KEY_CUSTOMIZATION = "voice_key_customization"
        private const val DEVICE_SETTING_VOICE_KEY_CUSTOMIZATION = "voice_button_function_mode"
        private const val SETTING_OBTAIN_GEO_LOCATION = "obtain_geo_location"
        private const val SETTING_RECORD_MODE = "record_mode"
        private const val SETTING_IS_ENCRYPT = "is_encrypt"
        private const val SETTING_IS_INCOGNITO = "is_incognito"
        /**
         * Device-side names sent in AUDIO_RECORD_OPT params for record_mode and is_encrypt.
         */
        private const val SETTING_DEVICE_MODE = "mode"
        private const val SETTING_DEVICE_AES = "aes"
        private const val KEY_SETTING_VALUE = "val"
        private const val KEY_RESULT = "result"
        /**
         * Field added to every sendBleCommand params object, holding the local device id.
         */
        private const val KEY_LOCAL_DEVICE_ID = "did"
        private const val VALUE_ON = "on"
        private const val VALUE_OFF = "off"
        private const val KEY_CONNECT_LAST_ACTIVE_DEVICE = "connectLastActiveDevice"
        private const val KEY_BLE_STATUS_CAMEL = "bleStatus"
        private const val KEY_DEVICE_STATUS_CODE = "device_status"
        private const val KEY_VALUE = "value"
        private const val KEY_BODY = "body"

        /**
         * Plugin-level codes passed to responder.fail; SDK string codes go through
         * toJsApiErrorCode instead.
         */
        private const val ERROR_PARAMS = 2
        private const val ERROR_UNKNOWN = 3
        private const val ERROR_NOT_INITIALIZED = 4
        private const val ERROR_DEVICE_BUSY = 6
        private const val ERROR_NOT_CONNECTED = 1101
        private const val ERROR_OTA_UPGRADING = 1103
        private const val ERROR_FILE_SYNCING = 1204
        /**
         * Event names emitted on channel_dinger.
         */
        private const val EVENT_BLE_AND_DEVICE_STATUS_CHANGE = "ble_and_device_status_change"
        private const val EVENT_DEVICE_STATUS_CHANGE = "device_status_change"
        private const val EVENT_TRUSTED_PHONE_STATUS_CHANGE = "trusted_phone_status_change"
        private const val EVENT_OTA_RESULT_V2 = "ota_result_v2"
        private const val RECORDING_DURATION_UPDATE_INTERVAL_MS = 1000L
        /**
         * Values written to enable_record_location.
         */
        private const val SETTING_ENABLED = "1"
        private const val SETTING_DISABLED = "0"

        /**
         * Expects a key already normalized by normalizeSettingKey, each of which has a branch.
         * Flag values go through isEnabledValue; numeric ones go through parseFlexibleInt, which
         * rejects text that is neither decimal nor 0x-prefixed hex.
         */
        internal fun setDingerSetting(
            session: DingerSession,
            key: String,
            value: String,
            responder: JsApiResponder,
        ) {
            when (key) {
                SETTING_AUDIO_SOURCE -> {
                    val source = parseFlexibleInt(value)
                    if (source == null) {
                        responder.fail(ERROR_PARAMS, "invalid audio source: $value")
                        return
                    }
                    session.setAudioSource(source, unitSettingCallback(responder))
                }

                SETTING_AUDIO_SOURCE_SWITCH -> {
                    val switch = parseFlexibleInt(value)
                    if (switch == null) {
                        responder.fail(ERROR_PARAMS, "invalid audio source: $value")
                        return
                    }
                    session.switchAudioSource(switch, unitSettingCallback(responder))
                }

                SETTING_VOICE_KEY_CUSTOMIZATION -> setVoiceKeyCustomization(session, value, responder)

                // Example: "ON" or "true" writes "1"; the reply carries the boolean,
                // {"result":true}, not "on".
                SETTING_OBTAIN_GEO_LOCATION -> {
                    val enabled = value.isEnabledValue()
                    session.updateDeviceSetting(
                        "enable_record_location",
                        if (enabled) SETTING_ENABLED else SETTING_DISABLED,
                        object : Callback<Unit> {
                            override fun onSuccess(result: Unit) {
                                responder.success(JSONObject().put(KEY_RESULT, enabled))
                            }

                            override fun onException(code: String, message: String) {
                                responder.fail(toJsApiErrorCode(code), message)
                            }
                        },
                    )
                }

                // Example: "0x02" and "2" both set mode 2, while "two" is rejected before anything
                // is sent.
                SETTING_RECORD_MODE -> {
                    val mode = parseFlexibleInt(value)
                    if (mode == null) {
                        responder.fail(ERROR_PARAMS, "invalid record mode: $value")
                        return
                    }
                    setGenericSetting(session, SETTING_DEVICE_MODE, mode, responder)
                }

                SETTING_IS_ENCRYPT -> setGenericSetting(
                    session,
                    SETTING_DEVICE_AES,
                    if (value.isEnabledValue()) 1 else 0,
                    responder,
                )

                SETTING_IS_INCOGNITO -> session.setIncognitoMode(value.isEnabledValue(), unitSettingCallback(responder))
            }
        }

        /**
         * "2" maps to device value 1001, and any other text, "1" included, maps to 1000. If
         * storing fails, the device is not updated.
         */
        private fun setVoiceKeyCustomization(
            session: DingerSession,
            value: String,
            responder: JsApiResponder,
        ) {
            // Store the setting first, then push the mapped value to the device
            session.updateDeviceSetting(
                DEVICE_SETTING_VOICE_KEY_CUSTOMIZATION,
                value,
                object : Callback<Unit> {
                    override fun onSuccess(result: Unit) {
                        session.setVoiceKeyCustomization(voiceKeyDeviceValue(value), unitSettingCallback(responder))
                    }

                    override fun onException(code: String, message: String) {
                        responder.fail(toJsApiErrorCode(code), message)
                    }
                },
            )
        }

        /**
         * Builds {"action":"set","params":[{"key":key,"val":value}]}; any successful reply answers
         * {"result":true} without reading the body.
         */
        private fun setGenericSetting(session: DingerSession, key: String, value: Int, responder: JsApiResponder) {
            val params = JSONArray().put(
                JSONObject()
                    .put(KEY_SETTING_KEY, key)
                    .put(KEY_SETTING_VALUE, value),
            )
            session.sendCommand(
                DtIotDingerCmd.AUDIO_RECORD_OPT.cmd,
                JSONObject().put(KEY_ACTION, ACTION_SET).put(KEY_PARAMS, params),
                object : Callback<JSONObject> {
                    override fun onSuccess(result: JSONObject) {
                        responder.success(JSONObject().put(KEY_RESULT, true))
                    }

                    override fun onException(code: String, message: String) {
                        responder.fail(toJsApiErrorCode(code), message)
                    }
                },
            )
        }

        /**
         * Unlike unitCallback, success answers {"result":true}, which settings callers receive.
         */
        private fun unitSettingCallback(responder: JsApiResponder): Callback<Unit> = object : Callback<Unit> {
            override fun onSuccess(result: Unit) {
                responder.success(JSONObject().put(KEY_RESULT, true))
            }

            override fun onException(code: String, message: String) {
                responder.fail(toJsApiErrorCode(code), message)
            }
        }

        /**
         * Reads permission and Bluetooth state only from its arguments. enableConnect and
         * disableConnect call the same SDK method with true or false; connect requests a takeover
         * only once permission and then Bluetooth are confirmed.
         */
        internal fun performConnectOperation(
            dinger: Dinger,
            operationName: String,
            deviceId: String,
            appDeviceId: String,
            hasPermission: Boolean,
            bluetoothEnabled: Boolean,
            responder: JsApiResponder,
        ) {
            val callback = object : Callback<Unit> {
                override fun onSuccess(result: Unit) {
                    responder.success(JSONObject())
                }

                override fun onException(code: String, message: String) {
                    responder.fail(toJsApiErrorCode(code), message)
                }
            }
            when (operationName) {
                OPERATION_ENABLE_CONNECT -> dinger.setDeviceConnectionEnabled(deviceId, appDeviceId, true, callback)

                OPERATION_CONNECT -> {
                    if (!hasPermission) {
                        // "1002" and "1001" pass through toJsApiErrorCode and come out as the same
                        // numbers.
                        responder.fail(toJsApiErrorCode("1002"), "Bluetooth permission is denied")
                        return
                    }
                    if (!bluetoothEnabled) {
                        responder.fail(toJsApiErrorCode("1001"), "Bluetooth is disabled")
                        return
                    }
                    dinger.requestConnectionTakeover(deviceId, callback)
                }

                OPERATION_DISABLE_CONNECT -> dinger.setDeviceConnectionEnabled(deviceId, appDeviceId, false, callback)

                else -> responder.fail(ERROR_PARAMS, "unsupported operation: $operationName")
            }
        }
    }
}

/**
 * Recording states as the SDK reports them; pause and paused are renamed to recording_pause for
 * the page by toH5RecordingStatus, and other states pass through unchanged.
 */
private const val STATUS_RECORDING = "recording"

private const val STATUS_STREAMING = "streaming"

private const val STATUS_RESUME = "resume"

private const val STATUS_PAUSE = "pause"

private const val STATUS_PAUSED = "paused"

private const val STATUS_RECORDING_PAUSE = "recording_pause"

private const val ONLINE_STATUS_ONLINE = 1

/**
 * Firmware 1.6.80 is the minimum for otaWifiTransfer; fullbandSpeech uses the same major and minor
 * and needs patch 82.
 */
private const val OTA_WIFI_MIN_VERSION_MAJOR = 1

private const val OTA_WIFI_MIN_VERSION_MINOR = 6

private const val OTA_WIFI_MIN_VERSION_PATCH = 80

private const val FULL_BAND_MIN_VERSION_PATCH = 82

private const val VERSION_COMPONENT_COUNT = 3

/**
 * Device codes for the voice key, paired with the page's "1" and "2" modes by voiceKeyDeviceValue
 * and voiceKeySettingValue.
 */
private const val DEVICE_VOICE_KEY_VOICE_MEMO = 1000

private const val DEVICE_VOICE_KEY_RECORD_CONTROL = 1001

private const val VOICE_KEY_MODE_VOICE_MEMO = "1"

private const val VOICE_KEY_MODE_RECORD_CONTROL = "2"

private const val MILLISECONDS_PER_SECOND = 1_000L

/**
 * Gray-config keys reported as false when requested; the keys checked earlier in
 * buildDefaultGrayConfig take precedence.
 */
private val DEFAULT_DISABLED_GRAY_KEYS =

    setOf(

        "autoMinutes",

        "deviceFileSync",

        "deviceFileDelete",

        "convertAudioFormat",

        "fileMerge",

        "multiDeviceSwitch",

        "noteMark",

        "recordVoiceprint",

        "geoLocation",

        "backEndOta",

        "incognitoMode",

        "voiceKeyCustomization",

        "historyFileAddAccountParam",

        "dolbyDemo",

        "syncStateManager",

        "otaUIV2",

        "voiceKeyAddWukong",

        "voiceKeyAddMe",

        "audioSourceDefault",

    )

/**
 * Keys reported as true when requested; buildDefaultGrayConfig checks the disabled set before this
 * one.
 */
private val DEFAULT_ENABLED_GRAY_KEYS =

    setOf(

        "wifiTransfer",

        "realtimeTranscription",

        "isEncrypt",

        "assistantButtonInfo",

        "deleteAudioFiles",

        "batchMinutesGenerate",

        "audioClip",

        "canRename",

        "permissionSwitch",

        "incognitoModeVersion",

        "voiceKeyCustomizationVersion",

        "cloudFileDelete",

        "fixBleDisconnectParamsLost",

        "geoLocationSetting",

        "enableAudioRate",

        "autoMinutesLimit",

    )

/**
 * Statuses under which the duration keeps growing locally; paused, null or any other status stops
 * the ticker.
 */
internal fun countsRecordingDuration(status: String?): Boolean =

    status == STATUS_RECORDING ||

        status == STATUS_STREAMING ||

        status == STATUS_RESUME

/**
 * Looks in body.params for the first object whose key matches and that has a val, skipping
 * non-object entries. A val of any JSON type comes back as text, e.g. 1 becomes "1"; a missing
 * body or params gives null.
 */
internal fun findSettingValue(payload: JSONObject, key: String): String? {

    val params = payload.optJSONObject("body")?.optJSONArray("params") ?: return null

    for (index in 0 until params.length()) {

        val param = params.optJSONObject(index) ?: continue

        if (param.optString("key") == key && param.has("val")) {

            return param.opt("val")?.toString()

        }

    }

    return null

}

/**
 * Scans every codec the platform lists and returns true when some decoder supports the AC-4 or
 * E-AC-3 audio MIME type.
 */
internal fun systemHasDolbyDecoder(): Boolean =

    MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.any { codecInfo ->

        !codecInfo.isEncoder &&

            codecInfo.supportedTypes.any { type ->

                type == "audio/ac4" || type == "audio/eac3"

            }

    }

/**
 * Numeric SDK codes pass through unchanged; null or non-numeric codes become 3, the same value as
 * ERROR_UNKNOWN. Example: "1101" gives 1101, "E01" gives 3.
 */
internal fun toJsApiErrorCode(errorCode: String?): Int =

    errorCode?.toIntOrNull() ?: 3

/**
 * Trims, then reads 0x or 0X prefixed text as hex and anything else as decimal. Examples: " 12 "
 * gives 12, "0x1A" gives 26, while null, "" and "0x" give null.
 */
internal fun parseFlexibleInt(value: String?): Int? {

    val raw = value?.trim().orEmpty()

    return if (raw.startsWith("0x", ignoreCase = true)) {

        raw.substring(2).toIntOrNull(16)

    } else {

        raw.toIntOrNull()

    }

}

/**
 * Names forwarded unchanged to recordOperationWithResult; anything else is rejected before
 * reaching the session.
 */
internal val RECORD_OPERATIONS = setOf("start", "stop", "pause", "resume", "hold", "unhold")

/**
 * Returns the canonical lower-case key, or null for unsupported keys; the root locale keeps
 * lowercasing independent of the device language.
 */
fun normalizeSettingKey(key: String): String? =

    when (key.lowercase(Locale.ROOT)) {

        "audio_source_switch" -> "audio_source_switch"

        "audio_source" -> "audio_source"

        "voice_key_customization" -> "voice_key_customization"

        "is_encrypt" -> "is_encrypt"

        "obtain_geo_location" -> "obtain_geo_location"

        "record_mode" -> "record_mode"

        "is_incognito" -> "is_incognito"

        else -> null

    }

/**
 * Only "1", "on" and "true", the latter two in any case, count; null, "0", "yes" and blank are
 * false.
 */
internal fun isEnabledValue(value: String?): Boolean =

    value == "1" ||

        value.equals("on", ignoreCase = true) ||

        value.equals("true", ignoreCase = true)

@JvmName("isEnabledValueExt")
internal fun String?.isEnabledValue(): Boolean = isEnabledValue(this)

/**
 * Both checks use the 1.6.x threshold in isFirmwareVersionAtLeast; e.g. "V1.6.81" passes this
 * check but fails the full-band one.
 */
fun isOtaWifiFirmwareSupported(version: String?): Boolean =

    isFirmwareVersionAtLeast(version, OTA_WIFI_MIN_VERSION_PATCH)

fun isFullBandSpeechFirmwareSupported(version: String?): Boolean =

    isFirmwareVersionAtLeast(version, FULL_BAND_MIN_VERSION_PATCH)

/**
 * An OTA reconnect wins over whatever reason the SDK gave.
 */
fun resolveBleDisconnectReason(disconnectReason: String?, isOtaUpgrading: Boolean): String? =

    if (isOtaUpgrading) "installation" else disconnectReason

/**
 * Adds elapsed time to the stored duration and leaves other fields alone. Negative elapsed counts
 * as 0 and the sum is capped at Int.MAX_VALUE before narrowing, so it cannot overflow. Example:
 * 5000 plus 2500 gives 7500.
 */
fun recordingStatusAfterElapsed(

    status: DingerDeviceStatus,

    elapsedMs: Long,

) =

    status.copy(

        recordingStatus =

            status.recordingStatus.copy(

                durationMs =

                    (status.recordingStatus.durationMs + elapsedMs.coerceAtLeast(0L))

                        .coerceAtMost(Int.MAX_VALUE.toLong())

                        .toInt(),

            ),

    )

/**
 * Any value other than "2" maps to the voice-memo code.
 */
fun voiceKeyDeviceValue(settingValue: String): Int =

    if (settingValue == VOICE_KEY_MODE_RECORD_CONTROL) {

        DEVICE_VOICE_KEY_RECORD_CONTROL

    } else {

        DEVICE_VOICE_KEY_VOICE_MEMO

    }

/**
 * Inverse of voiceKeyDeviceValue for the two known codes; any other device code reads as "1".
 */
fun voiceKeySettingValue(deviceValue: Int): String =

    if (deviceValue == DEVICE_VOICE_KEY_RECORD_CONTROL) {

        VOICE_KEY_MODE_RECORD_CONTROL

    } else {

        VOICE_KEY_MODE_VOICE_MEMO

    }

/**
 * Returns an object as-is or parses a JSON object string; blank strings, invalid JSON text,
 * numbers, arrays and null raise JSONException, which sendBleCommand reports as a params error.
 */
@Throws(JSONException::class)
fun parseBleCommandParams(rawValue: Any?): JSONObject =

    when (rawValue) {

        is JSONObject -> rawValue

        is String ->

            if (rawValue.isBlank()) {

                throw JSONException("command params is empty")

            } else {

                JSONObject(rawValue)

            }

        else -> throw JSONException("command params must be a JSON string or object")

    }

// Expects a "V<major>.<minor>.<patch>[-suffix]" version and compares it against 1.6.<minPatch>.
private fun isFirmwareVersionAtLeast(

    version: String?,

    minPatch: Int,

): Boolean {

    // Needs a 'V' somewhere, then strips only a leading V and everything from the first '-'.
    // Example: "V1.6.80-beta" becomes "1.6.80" and then [1, 6, 80].
    if (version == null || !version.contains('V')) return false

    val parts = version.removePrefix("V").substringBefore('-').split('.')

    // Exactly three numeric parts are required, so "V1.6" or "V1.6.x" returns false.
    if (parts.size != VERSION_COMPONENT_COUNT) return false

    val numbers =

        parts.map { part ->

            part.toIntOrNull() ?: return false

        }

    // Compares component by component: a higher major or minor passes whatever the patch, e.g.
    // "V2.0.0" and "V1.7.0" pass and "V1.5.99" fails; only at 1.6 does the patch decide.
    return when {

        numbers[0] != OTA_WIFI_MIN_VERSION_MAJOR -> numbers[0] > OTA_WIFI_MIN_VERSION_MAJOR

        numbers[1] != OTA_WIFI_MIN_VERSION_MINOR -> numbers[1] > OTA_WIFI_MIN_VERSION_MINOR

        else -> numbers[2] >= minPatch

    }

}

/**
 * operationParam may be an object or a JSON string, and the target device defaults to the
 * connected one when deviceId is blank. Example: an operationParam of {"version":"1.6.82"} gives
 * forceUpgrade false, batteryCondition 0 and type "ble".
 */
fun parseOtaRequest(

    payload: JSONObject,

    connectedDeviceId: String,

): DingerOtaRequest {

    val param =

        when (val operationParam = payload.opt("operationParam")) {

            is JSONObject -> operationParam

            is String ->

                operationParam.takeIf(String::isNotBlank)?.let(::JSONObject)

            else -> null

        } ?: throw JSONException("operationParam is empty")

    // In otaOperation, requireConnectedSession has already rejected a different non-blank
    // deviceId, so both paths yield the connected device's id there.
    val targetDeviceId =

        payload.optString("deviceId").ifBlank { connectedDeviceId }

    val version = param.optString("version")

    // An empty version, or an empty connected id with no deviceId given, fails here rather than
    // starting an upgrade with blanks.
    if (targetDeviceId.isBlank() || version.isBlank()) {

        throw JSONException("deviceId or version is empty")

    }

    return DingerOtaRequest(

        deviceId = targetDeviceId,

        forceUpgrade = param.optBoolean("forceUpgrade"),

        version = version,

        batteryCondition = param.optInt("batteryCondition"),

        requestedType = param.optString("type", "ble").ifBlank { "ble" },

    )

}

/**
 * Reports ble_connect in every case; the reason is added only when non-blank.
 */
fun buildConnectedEvent(

    deviceId: String,

    deviceStatus: JSONObject,

    bleConnectReason: String? = null,

): JSONObject =

    JSONObject()

        .put("deviceId", deviceId)

        .put("ble_status", "ble_connect")

        .put("device_status", deviceStatus)

        .also { payload ->

            bleConnectReason?.takeIf(String::isNotBlank)?.let {

                payload.put("ble_connect_reason", it)

            }

        }

/**
 * With a blank deviceId only ble_status and any reason are sent; otherwise device_status repeats
 * the id, as a number when it parses as Long.
 */
fun buildDisconnectedEvent(

    deviceId: String,

    disconnectReason: String?,

): JSONObject =

    JSONObject()

        .put("ble_status", "ble_disconnect")

        .also { payload ->

            disconnectReason?.takeIf(String::isNotBlank)?.let {

                payload.put("ble_disconnect_reason", it)

            }

            if (deviceId.isNotBlank()) {

                payload.put("deviceId", deviceId)

                payload.put(

                    "device_status",

                    JSONObject().put("deviceId", deviceId.toLongOrNull() ?: deviceId),

                )

            }

        }

/**
 * Converts a status into the page's recording shape, taking optional fields from raw under
 * camelCase or snake_case names. Duration is whole seconds, truncated, so 7999 ms becomes 7;
 * fileCount and fileIndex default to 1 and are at least 1, process defaults to 0.0 and filePath to
 * empty.
 */
fun buildRecordingStatusEvent(

    status: DingerDeviceStatus,

    deviceId: String,

): JSONObject {

    val raw = status.raw

    val latestFid = status.recordingStatus.fid

    val fid = latestFid.toLongOrNull() ?: latestFid

    // Without a create time in raw, a numeric fid times 1000 is used, e.g. fid "1700" gives
    // 1700000; a non-numeric fid gives 0.
    val createTime =

        firstLong(raw, "createTime", "create_time")

            ?: latestFid.toLongOrNull()?.times(1000L)

            ?: 0L

    // A missing or unparsable speed is passed to formatSyncSpeed as -1.
    val speedBytesPerSecond = firstLong(raw, "speed") ?: -1L

    return JSONObject()

        .put("deviceId", deviceId)

        .put("status", toH5RecordingStatus(status.recordingStatus.audioStatus))

        .put("createTime", createTime)

        .put("duration", status.recordingStatus.durationMs.coerceAtLeast(0) / 1_000L)

        .put("fileCount", (firstInt(raw, "fileCount", "file_count") ?: 1).coerceAtLeast(1))

        .put("fileIndex", (firstInt(raw, "fileIndex", "file_index") ?: 1).coerceAtLeast(1))

        .put("speed", formatSyncSpeed(speedBytesPerSecond))

        .put("process", firstDouble(raw, "process", "progress") ?: 0.0)

        .put("fid", fid)

        .put("filePath", firstString(raw, "filePath", "file_path") ?: "")

}

/**
 * Returns null while files sync, so publishRecordingStatus emits nothing during a sync.
 */
fun buildDeviceStatusChannelEvent(

    status: DingerDeviceStatus,

    syncState: DingerFileSyncState,

    deviceId: String,

): JSONObject? =

    if (syncState.isSyncing) {

        null

    } else {

        buildRecordingStatusEvent(status, deviceId)

    }

/**
 * Requested keys are decided in order: the two firmware keys, two keys that are true in every
 * case, the disabled set, then the enabled set. Example: ["otaWifiTransfer","wifiTransfer","foo"]
 * without firmware support gives {"otaWifiTransfer":false,"wifiTransfer":true}.
 */
fun buildDefaultGrayConfig(

    keys: JSONArray,

    hasFirmwareSupport: Boolean = false,

    supportsFullBandSpeech: Boolean = false,

): JSONObject =

    JSONObject().also { grayConfig ->

        for (index in 0 until keys.length()) {

            val key = keys.optString(index)

            val enabled: Boolean? =

                when {

                    key == "otaWifiTransfer" -> hasFirmwareSupport

                    key == "fullbandSpeech" -> supportsFullBandSpeech

                    key == "renameSpeaker" -> true

                    key == "autoCheck" -> true

                    key in DEFAULT_DISABLED_GRAY_KEYS -> false

                    key in DEFAULT_ENABLED_GRAY_KEYS -> true

                    else -> null

                }

            // Keys that resolve to null are left out, so the page sees no entry rather than false.
            enabled?.let { grayConfig.put(key, it) }

        }

    }

fun buildFirmwareResponse(info: FirmwareInfo): JSONObject =

    JSONObject()

        .put("version", info.curVersion)

        .put("upgrade", info.upgrade)

        .put("offset", info.offset)

fun buildOtaStatusResponse(snapshot: DingerOtaSnapshot): JSONObject =

    JSONObject()

        .put("isUpgrading", snapshot.isUpgrading)

        .put("data", if (snapshot.isUpgrading) JSONObject(snapshot.data) else JSONObject())

fun buildUnboundEvent(deviceId: String): JSONObject =

    JSONObject()

        .put("deviceId", deviceId)

        .put("status", "unbound")

fun buildVoicePrintResponse(result: VoicePrintRecordingResult): JSONObject =

    JSONObject()

        .put("voiceprintId", result.voicePrintId)

        .put("interval", result.interval)

        .put("maxCount", result.maxCount)

/**
 * fid goes out as a number when numeric, as text when not, and as -1 when blank. Example: "123"
 * gives 123, "" gives -1.
 */
fun buildRecordOperationResponse(result: DingerRecordOperationResult): JSONObject =

    JSONObject().put("fid", result.fid.toLongOrNull() ?: result.fid.ifBlank { null } ?: -1L)

/**
 * Negative values become 0; the result has at least two upper-case hex digits and is not
 * truncated. Examples: 10 gives "0x0A", 300 gives "0x12C", -5 gives "0x00".
 */
internal fun formatHexByte(value: Int): String =

    "0x${value.coerceAtLeast(0).toString(16).uppercase(Locale.ROOT).padStart(2, '0')}"

/**
 * Requires the stage string and a Boolean true; the string "true" does not count.
 */
fun isSuccessfulOtaEvent(payload: Map<String, Any?>): Boolean =

    payload["stage"] == "ota_upgrade_result" &&

        payload["ota_upgrade_result"] == true

/**
 * Extension form used by publishDeviceConnection; the JvmName keeps its JVM signature apart from
 * the same-named top-level function.
 */
@JvmName("toH5JsonExt")
internal fun DingerDeviceConnection.toH5Json(): JSONObject = toH5Json(this)

/**
 * deviceId goes out as a number when it parses as Long; the phone's id and name are renamed
 * appDeviceId and appDeviceName.
 */
internal fun toH5Json(connection: DingerDeviceConnection): JSONObject =

    JSONObject()

        .put("connectionId", connection.connectionId)

        .put("accountType", connection.accountType)

        .put("accountId", connection.accountId)

        .put("deviceId", connection.deviceId.toLongOrNull() ?: connection.deviceId)

        .put("connectUid", connection.connectUid)

        .put("state", connection.state)

        .put("appDeviceId", connection.phoneDeviceId)

        .put("appDeviceName", connection.phoneName)

/**
 * Emits one entry per bound device, in input order; a device matches a session or the preferred
 * device by devId or by sn.
 */
fun buildDeviceListJson(

    bindingDevices: List<BoundDevice>,

    connectedSession: DingerSession?,

    preferredBindingDevice: BoundDevice?,

): JSONObject {

    val deviceList = JSONArray()

    bindingDevices.forEach { device ->

        val belongsToSdkSession =

            connectedSession != null &&

                (connectedSession.deviceId == device.devId || connectedSession.sn == device.sn)

        val belongsToTmcpSession =

            preferredBindingDevice != null &&

                (preferredBindingDevice.devId == device.devId || preferredBindingDevice.sn == device.sn)

        // For the connected device, a non-blank firmware version from the session's cached status
        // overrides the bound record's version.
        val firmwareVersion =

            when {

                connectedSession != null &&

                    belongsToSdkSession ->

                    connectedSession.deviceStatus()?.firmwareVersion?.takeIf(String::isNotBlank)

                        ?: device.firmwareVersion

                else -> device.firmwareVersion

            }

        val deviceAvatars =

            JSONArray().also { avatars ->

                device.deviceAvatars.forEach { avatar ->

                    avatars.put(

                        JSONObject()

                            .put("avatarType", avatar.type)

                            .put("avatar", avatar.url),

                    )

                }

            }

        deviceList.put(

            JSONObject()

                .put("deviceName", device.alias)

                .put("deviceId", device.devId)

                // A connected session decides the selection; the preferred device only counts without one.
                .put("lastSelected", if (connectedSession != null) belongsToSdkSession else belongsToTmcpSession)

                .put("devType", 13)

                .put("devServeId", device.devServId ?: 0)

                .put("sn", device.sn)

                .put("accountType", device.accountType)

                .put("accountId", device.accountId)

                .put("avatar", device.avatar)

                .put("productionImage", device.productionImage)

                .put("fwVersion", firmwareVersion)

                .put("deviceAvatars", deviceAvatars),

        )

    }

    return JSONObject().put("deviceList", deviceList)

}

/**
 * Starts from the raw status map and overwrites it with parsed fields and bound-device data, so
 * these win over same-named raw entries. The bound device is found by devId or sn; without one,
 * name and accountId are empty, accountType is -1 and devServeId is 0. devServeId parses the
 * type's devServId as hex, e.g. "1A" gives 26.
 */
fun buildDeviceStatusJson(

    status: DingerDeviceStatus,

    session: DingerSession,

    bindingDevices: List<BoundDevice>,

): JSONObject {

    val sessionDevice =

        bindingDevices.firstOrNull {

            it.devId == session.deviceId || it.sn == session.sn

        }

    return JSONObject(status.raw)

        .put("audio_status", status.recordingStatus.audioStatus)

        .put("fid", status.recordingStatus.fid)

        .put("duration", status.recordingStatus.durationMs)

        .put("battery_percent", status.batteryPercent)

        .put("battery_percent_case", status.batteryPercentCase)

        .put("battery_percent_left", status.batteryPercentLeft)

        .put("battery_percent_right", status.batteryPercentRight)

        .put("charging", status.charging)

        .put("device_role", status.deviceRole)

        .put("peer_online", status.peerOnline)

        .put("version", status.firmwareVersion)

        .put("deviceName", sessionDevice?.alias ?: "")

        .put("sn", session.sn)

        .put("deviceId", session.deviceId.toLongOrNull() ?: session.deviceId)

        .put("accountType", sessionDevice?.accountType ?: -1)

        .put("accountId", sessionDevice?.accountId ?: "")

        .put("bleStatus", true)

        .put("device_status", 2)

        .put("devServeId", sessionDevice?.type?.devServId?.toLongOrNull(16)?.toInt() ?: 0)

        .also { payload ->

            if (session.otaActive) {

                // Marks the status as occupied while OTA runs on this session.
                payload.put("occupyOperation", "ota_upgrading")

            }

        }

}

private fun toH5RecordingStatus(sdkStatus: String): String =

    when (sdkStatus) {

        STATUS_PAUSE, STATUS_PAUSED -> STATUS_RECORDING_PAUSE

        else -> sdkStatus

    }

/**
 * Takes the first key whose value is present and non-blank. firstLong, firstInt and firstDouble
 * parse only that value, so {"createTime":"abc","create_time":"5"} yields null, not 5.
 */
private fun firstString(

    raw: Map<String, String>,

    vararg keys: String,

): String? =

    keys.firstNotNullOfOrNull { key -> raw[key]?.takeIf(String::isNotBlank) }

private fun firstLong(

    raw: Map<String, String>,

    vararg keys: String,

): Long? = firstString(raw, *keys)?.toLongOrNull()

private fun firstInt(

    raw: Map<String, String>,

    vararg keys: String,

): Int? = firstString(raw, *keys)?.toIntOrNull()

private fun firstDouble(

    raw: Map<String, String>,

    vararg keys: String,

): Double? = firstString(raw, *keys)?.toDoubleOrNull()
