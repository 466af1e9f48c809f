/*
 * Feeds the minutes home screen with device, discovery and recording state taken from a Dinger
 * instance. startObserving registers listeners on the Dinger and starts auto-connect and
 * unbound-device discovery; stopObserving removes them. Every bound-device list goes through
 * publishBoundDevices, which detects a newly bound 4G device, refreshes the nickname and recording
 * name, and re-evaluates the connection prerequisite. Session and state changes re-attach one
 * recording status listener to the first protocol-connected session, and that listener drives the
 * active recording and status LiveData. One-shot screen events are wrapped in ConsumableHomeValue,
 * and flags set by the host gate discovery and the permission flow.
 */
package com.obtaren.qwnote.saas.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.dinger.BoundDevice
import com.obtaren.qwnote.dinger.BoundDevicesListener
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerConnectTrigger
import com.obtaren.qwnote.dinger.DingerConnectionTakeoverPrompt
import com.obtaren.qwnote.dinger.DingerConnectionTakeoverPromptListener
import com.obtaren.qwnote.dinger.DingerConst
import com.obtaren.qwnote.dinger.DingerDevice
import com.obtaren.qwnote.dinger.DingerDeviceType
import com.obtaren.qwnote.dinger.DingerIds
import com.obtaren.qwnote.dinger.DingerRecordingStatus
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DingerSessionListener
import com.obtaren.qwnote.dinger.DingerStateListener
import com.obtaren.qwnote.dinger.DiscoverCallback
import com.obtaren.qwnote.dinger.RecordingStatusListener
import com.obtaren.qwnote.iot.ConnectionState
import com.obtaren.qwnote.iot.IotManager
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.paas.QNPaaS
import com.obtaren.qwnote.paas.record.MinutesHelper
import com.obtaren.qwnote.paas.record.RealtimeMinutesRequest
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.saas.recordui.MinutesRealtimeCreateRequest
import unnamed.Failures

/**
 * The dependencies are lambdas, so each call reads the current Dinger and Bluetooth state instead
 * of a copy taken at construction; tests can replace any of them.
 */
class MinutesHomeViewModel(
    private val dingerProvider: () -> Dinger? = { QNSaaS.dinger },
    private val bluetoothEnabledProvider: () -> Boolean = IotManager::isBluetoothEnabled,
    private val defaultTitleBuilder: (Long) -> String? = { createdAt ->
        val context = QNPaaS.context()
        if (context == null) {
            // After the failure is reported the builder yields null, and openOngoingRecording
            // turns that into an empty title through orEmpty.
            Failures.fail("QNPaaS is not initialized")
            null
        } else {
            MinutesHelper.buildDefaultRealtimeMinutesTitle(context, createdAt)
        }
    },
) : ViewModel() {
    // Holds the last published bound list; it has no public LiveData and serves as the fallback
    // when the Dinger returns an empty list.
    private val _boundDevices = MutableLiveData<List<BoundDevice>>(emptyList())
    private val _discoveredUnboundDevice = MutableLiveData<DingerDevice?>(null)
    private val _connectionPrerequisite = MutableLiveData<A1ConnectionPrerequisite?>()
    private val _activeDingerRecording = MutableLiveData<MinutesHomeA1Recording?>(null)
    private val _recordingStatus = MutableLiveData<MinutesRecordingStatus?>(null)
    private val _recordDeviceNickname = MutableLiveData<String?>(null)
    // The event LiveData values are wrapped so each prompt or request can be consumed once even
    // though LiveData replays its last value.
    private val _connectionTakeoverPrompt = MutableLiveData<ConsumableHomeValue<DingerConnectionTakeoverPrompt>>()
    private val _realtimeOpenRequest =
        MutableLiveData<ConsumableHomeValue<MinutesHomeRealtimeOpenRequest>>()
    private val _a1BindGuideRequest = MutableLiveData<ConsumableHomeValue<Unit>>()
    val discoveredUnboundDevice: LiveData<DingerDevice?> = _discoveredUnboundDevice
    val connectionPrerequisite: LiveData<A1ConnectionPrerequisite?> = _connectionPrerequisite
    val activeDingerRecording: LiveData<MinutesHomeA1Recording?> = _activeDingerRecording
    val recordingStatus: LiveData<MinutesRecordingStatus?> = _recordingStatus
    val recordDeviceNickname: LiveData<String?> = _recordDeviceNickname
    val connectionTakeoverPrompt: LiveData<ConsumableHomeValue<DingerConnectionTakeoverPrompt>> =
        _connectionTakeoverPrompt
    val realtimeOpenRequest: LiveData<ConsumableHomeValue<MinutesHomeRealtimeOpenRequest>> = _realtimeOpenRequest
    val a1BindGuideRequest: LiveData<ConsumableHomeValue<Unit>> = _a1BindGuideRequest

    // Volatile because listener callbacks read observing and may arrive on threads other than the
    // one calling start and stop.
    @Volatile
    private var observing = false

    @Volatile
    private var cleared = false
    // Set by the host; discovery and the prerequisite check both wait until it is true.
    private var dingTalkDataSyncCompleted = false
    private var discoveryPermissionsGranted = false
    // Records whether startAutoDiscover was called, so discovery is not started twice and
    // stopAutoDiscover runs only after a start.
    private var autoDiscoveryStarted = false
    // Once set by dismissDiscoveredDevice nothing here resets it, so discovery stays off for the
    // life of the view model.
    private var discoveryDismissed = false
    // Flow active means the permission prompt is showing and a grant should trigger auto-connect;
    // handled means the check has finished for this observing period and is reset only by
    // startObserving.
    private var connectionPrerequisiteFlowActive = false
    private var connectionPrerequisiteHandled = false
    private var observedDinger: Dinger? = null
    private var observedDingerSession: DingerSession? = null
    private var observedDingerStatusListener: RecordingStatusListener? = null
    // Non-null only between onA1BindFlowStarted and the detection of a new 4G device or
    // requestA1BindGuide; holds the device ids bound before the flow.
    private var boundDeviceIdsBeforeBind: Set<String>? = null
    private val dingerSessionListener = DingerSessionListener { onDingerSessionChanged() }
    private val dingerStateListener =
        object : DingerStateListener {
            override fun onState(state: ConnectionState) {
                refreshDingerSessionObservation()
                publishRecordDeviceNickname()
            }
        }
    // The list is copied before publishing, and updates arriving after stopObserving are dropped.
    private val boundDevicesListener =
        object : BoundDevicesListener {
            override fun onBoundDevicesUpdated(devices: List<BoundDevice>) {
                if (observing) {
                    publishBoundDevices(devices.toList())
                }
            }
        }

    private val discoverCallback = DiscoverCallback { devices -> handleDevicesDiscovered(devices) }
    private val connectionTakeoverPromptListener =
        DingerConnectionTakeoverPromptListener { prompt ->
            handleConnectionTakeoverPrompt(prompt)
        }

    // Listeners are added before startAutoConnecting so no session or state event from the
    // connection is missed. observing is set first because startUnboundDeviceDiscovery and
    // evaluateConnectionPrerequisite both return early while it is false.
    fun startObserving() {
        if (observing) return
        observing = true
        connectionPrerequisiteHandled = false
        connectionPrerequisiteFlowActive = false
        _connectionPrerequisite.value = null
        observedDinger = dingerProvider()
        observedDinger?.let { dinger ->
            dinger.addSessionListener(dingerSessionListener)
            dinger.addStateListener(dingerStateListener)
            dinger.addBoundDevicesListener(boundDevicesListener)
            dinger.addConnectionTakeoverPromptListener(connectionTakeoverPromptListener)
            dinger.startAutoConnecting()
            // The cached synchronous list is shown at once; queryBoundDeviceList then fetches a
            // fresh one.
            publishBoundDevices(dinger.getBoundDevicesSync())
            refreshBoundDevices(dinger)
            startUnboundDeviceDiscovery()
        }
        // Without a Dinger the screen still receives an empty device list and no nickname.
        if (observedDinger == null) {
            publishBoundDevices(emptyList())
            _recordDeviceNickname.value = null
        }
        // Runs in both branches; with no Dinger it finds no session and only clears the recording
        // state.
        refreshDingerSessionObservation()
    }

    // observing is cleared first so callbacks still in flight are ignored.
    // stopUnboundDeviceDiscovery must run before observedDinger is nulled, because it stops
    // discovery through observedDinger.
    fun stopObserving() {
        if (!observing) return
        observing = false
        observedDinger?.removeSessionListener(dingerSessionListener)
        observedDinger?.removeStateListener(dingerStateListener)
        observedDinger?.removeBoundDevicesListener(boundDevicesListener)
        observedDinger?.removeConnectionTakeoverPromptListener(connectionTakeoverPromptListener)
        clearDingerSessionObservation()
        stopUnboundDeviceDiscovery()
        observedDinger = null
        connectionPrerequisiteFlowActive = false
        _connectionPrerequisite.value = null
    }

    fun setDingTalkDataSyncCompleted(completed: Boolean) {
        dingTalkDataSyncCompleted = completed
        if (completed) {
            startUnboundDeviceDiscovery()
        } else {
            stopUnboundDeviceDiscovery()
        }
        evaluateConnectionPrerequisite()
    }

    fun setBluetoothRuntimePermissionsGranted(granted: Boolean) {
        discoveryPermissionsGranted = granted
        if (granted) {
            startUnboundDeviceDiscovery()
        } else {
            stopUnboundDeviceDiscovery()
        }
        evaluateConnectionPrerequisite()
    }

    // The check is re-evaluated only when the prompt was active, discovery is supported and
    // permission was granted; that path reaches the end of evaluateConnectionPrerequisite and
    // starts auto-connecting. Any other result marks the check handled, so it is not shown again
    // until the next startObserving.
    fun onConnectionPermissionResult(
        granted: Boolean,
        discoverySupported: Boolean,
    ) {
        discoveryPermissionsGranted = granted
        if (granted) {
            startUnboundDeviceDiscovery()
        } else {
            stopUnboundDeviceDiscovery()
        }
        if (connectionPrerequisiteFlowActive && discoverySupported && granted) {
            evaluateConnectionPrerequisite()
        } else {
            finishConnectionPrerequisiteCheck()
        }
    }

    fun cancelConnectionPrerequisiteCheck() {
        finishConnectionPrerequisiteCheck()
    }

    // postValue delivers the null later on the main thread; discoveryDismissed already blocks
    // handleDevicesDiscovered in the meantime.
    fun dismissDiscoveredDevice() {
        discoveryDismissed = true
        _discoveredUnboundDevice.postValue(null)
        stopUnboundDeviceDiscovery()
    }

    // The live Dinger list is preferred; the cached list is used only when there is no Dinger. A
    // Dinger returning an empty list gives an empty set, so any 4G device bound afterwards counts
    // as new.
    fun onA1BindFlowStarted() {
        boundDeviceIdsBeforeBind =
            observedDinger
                ?.getBoundDevicesSync()
                ?.mapTo(mutableSetOf()) { it.devId }
                ?: _boundDevices.value
                    .orEmpty()
                    .mapTo(mutableSetOf()) { it.devId }
    }

    // Clearing the snapshot stops detectNewlyBoundDevice from firing again for the same bind flow.
    fun requestA1BindGuide() {
        boundDeviceIdsBeforeBind = null
        _a1BindGuideRequest.value = ConsumableHomeValue(Unit)
    }

    fun hasReadyRecordDevice(): Boolean = readyRecordDevice() != null

    // The Dinger is read once and passed on, so the ready device and the preferred device come
    // from the same instance; the order is connected device, then preferred device, then first
    // bound device.
    fun currentRecordDeviceType(): DingerDeviceType? {
        val dinger = dingerProvider()
        val devices = dinger?.getBoundDevicesSync().orEmpty()
        return resolveRecordDevice(
            devices,
            preferredConnectedDevice = readyRecordDevice(dinger),
            observedSelectedDevice = dinger?.getPreferredDevice(),
        )?.type
    }

    // The request carries only the device id and a default title built from the recording; fid and
    // paused are logged but not sent.
    fun openOngoingRecording() {
        val ongoing = _activeDingerRecording.value
        if (ongoing == null) {
            QNTrace.w(
                TRACE_MODULE,
                TRACE_TAG,
                "[openOngoingRecording] failed reason=active_recording_unavailable",
            )
            return
        }
        QNTrace.i(
            TRACE_MODULE,
            TRACE_TAG,
            "[openOngoingRecording] start deviceId=${ongoing.deviceId} fid=${ongoing.fid} paused=${ongoing.paused}",
        )
        postRealtimeOpenRequest(
            MinutesRealtimeCreateRequest(
                RealtimeMinutesRequest(
                    deviceId = ongoing.deviceId,
                    title = ongoing.defaultTitle { defaultTitleBuilder(it).orEmpty() },
                ),
            ),
        )
        QNTrace.i(
            TRACE_MODULE,
            TRACE_TAG,
            "[openOngoingRecording] success deviceId=${ongoing.deviceId} fid=${ongoing.fid} event=realtime_open_queued",
        )
    }

    // DEVICE_NOT_BOUND is returned when the bound list is empty, including when there is no
    // Dinger; DEVICE_DISCONNECTED when no device passes readyRecordDevice; otherwise an open
    // request is queued and OPENED returned.
    fun startA1RealtimeMinutes(): MinutesHomeRecordStartResult {
        val dinger = dingerProvider()
        val connectedDevice = dinger?.getBoundDevicesSync().orEmpty()
        QNTrace.i(
            TRACE_MODULE,
            TRACE_TAG,
            "[startA1RealtimeMinutes] start boundDeviceCount=${connectedDevice.size}",
        )
        if (connectedDevice.isEmpty()) {
            QNTrace.w(
                TRACE_MODULE,
                TRACE_TAG,
                "[startA1RealtimeMinutes] failed reason=device_not_bound dingerAvailable=${dinger != null}",
            )
            return MinutesHomeRecordStartResult.DEVICE_NOT_BOUND
        }
        val device =
            readyRecordDevice(dinger)
                ?: run {
                    QNTrace.w(
                        TRACE_MODULE,
                        TRACE_TAG,
                        "[startA1RealtimeMinutes] failed reason=device_disconnected activeSessionCount=${
                            dinger?.activeSessions()?.size ?: 0
                        }",
                    )
                    // This return leaves startA1RealtimeMinutes itself, not only the run block.
                    return MinutesHomeRecordStartResult.DEVICE_DISCONNECTED
                }
        openA1RealtimeMinutes(
            MinutesRealtimeCreateRequest(
                RealtimeMinutesRequest(deviceId = device.devId),
            ),
        )
        QNTrace.i(
            TRACE_MODULE,
            TRACE_TAG,
            "[startA1RealtimeMinutes] success deviceId=${device.devId} event=realtime_open_queued",
        )
        return MinutesHomeRecordStartResult.OPENED
    }

    // Returns 0 when nothing is recording, no session is observed, or the observed session belongs
    // to another device than the recording.
    fun currentDingerRecordingDurationMs(nowMs: Long = System.currentTimeMillis()): Long {
        val ongoing = _activeDingerRecording.value ?: return 0L
        val session = observedDingerSession ?: return 0L
        if (!DingerIds.matches(session.deviceId, ongoing.deviceId)) return 0L
        return session.recordingDurationMs(nowMs)
    }

    // cleared is set before stopObserving so later open requests and takeover prompts are dropped.
    public override fun onCleared() {
        cleared = true
        stopObserving()
        super.onCleared()
    }

    // Synchronized because session and state listeners may call it concurrently. The identity
    // check makes repeat calls for the same session free; a new session first clears the old
    // listener and recording, and the new listener ignores events once observing stops or another
    // session replaces it. The current device status is published right away so the screen does
    // not wait for the first change event.
    @Synchronized
    private fun refreshDingerSessionObservation() {
        val dinger = connectedSession()
        if (observedDingerSession === dinger) return
        clearDingerSessionObservation()
        if (dinger == null || !observing) return
        val listener =
            RecordingStatusListener { status ->
                if (observing && observedDingerSession === dinger) {
                    publishActiveDingerRecording(dinger, status)
                }
            }
        observedDingerSession = dinger
        observedDingerStatusListener = listener
        dinger.addRecordingStatusListener(listener)
        dinger
            .deviceStatus()
            ?.recordingStatus
            ?.let { publishActiveDingerRecording(dinger, it) }
    }

    @Synchronized
    private fun clearDingerSessionObservation() {
        val session = observedDingerSession
        val listener = observedDingerStatusListener
        observedDingerSession = null
        observedDingerStatusListener = null
        if (session != null && listener != null) {
            session.removeRecordingStatusListener(listener)
        }
        _activeDingerRecording.value = null
    }

    // "paused" and "pause" both count as paused, and active means recording, streaming or paused.
    // A fid that is not a number or is not above 0 gives no recording. Example: status
    // "rec_streaming" with fid "123" that is not dismissed publishes fid 123 with paused false;
    // the same status with fid "0" publishes null.
    private fun publishActiveDingerRecording(
        dinger: DingerSession,
        status: DingerRecordingStatus,
    ) {
        val audioStatus = status.audioStatus
        val paused =
            audioStatus == DEVICE_STATUS_PAUSED ||
                audioStatus == DEVICE_STATUS_PAUSE
        val active =
            audioStatus == DEVICE_STATUS_RECORDING ||
                audioStatus == DEVICE_STATUS_STREAMING ||
                paused
        val fid = status.fid.toLongOrNull()?.takeIf { it > 0L }
        if (!active) {
            // Any inactive status clears the dismiss store, so a later recording on the same
            // device is shown again.
            MinutesHomeOngoingDismiss.INSTANCE.clear()
        }
        val displayFid = fid?.takeUnless { !active || MinutesHomeOngoingDismiss.INSTANCE.dismissed(dinger.deviceId, it) }
        val a1Recording =
            displayFid?.let {
                MinutesHomeA1Recording(
                    deviceId = dinger.deviceId,
                    deviceName = resolveDeviceName(dinger),
                    fid = it,
                    paused = paused,
                )
            }
        _activeDingerRecording.value = a1Recording
        publishRecordingStatus(dinger, a1Recording)
    }

    // Only one candidate is shown at a time: the unbound device with the strongest rssi is picked
    // and discovery stops until it is dismissed or cleared.
    private fun handleDevicesDiscovered(devices: List<DingerDevice>) {
        if (observing && dingTalkDataSyncCompleted && !discoveryDismissed && _discoveredUnboundDevice.value == null) {
            devices
                .asSequence()
                .filterNot { it.isBound }
                .maxByOrNull { it.rssi }
                ?.let { device ->
                    _discoveredUnboundDevice.value = device
                    stopUnboundDeviceDiscovery()
                }
        }
    }

    // Detection runs before the cache update so a new device is compared with the snapshot; the
    // nickname, recording name and prerequisite then all use this same list.
    private fun publishBoundDevices(devices: List<BoundDevice>) {
        val values = devices.toList()
        detectNewlyBoundDevice(values)
        _boundDevices.value = values
        publishRecordDeviceNickname(values)
        refreshActiveDingerRecordingDeviceName(values)
        evaluateConnectionPrerequisite(values)
    }

    // Only 4G devices end the bind flow; if the new device is not 4G the snapshot stays and later
    // lists are checked again. Example: snapshot {a, b}, list [a, b, c] with c 4G connects c and
    // requests the bind guide, which clears the snapshot.
    private fun detectNewlyBoundDevice(devices: List<BoundDevice>) {
        val knownDeviceIds = boundDeviceIdsBeforeBind ?: return
        val newDevice =
            devices.firstOrNull { device ->
                device.devId !in knownDeviceIds &&
                    DingerConst.is4GDevice(device.devServId)
            } ?: return
        connectNewlyBoundFourGDevice(newDevice)
        requestA1BindGuide()
    }

    // Connects with the MANUAL trigger; both outcomes are only logged and nothing is published
    // from them.
    private fun connectNewlyBoundFourGDevice(device: BoundDevice) {
        val dinger = dingerProvider()
        if (dinger == null) {
            QNTrace.w(
                TRACE_MODULE,
                TRACE_TAG,
                "[connectNewlyBoundFourGDevice] failed reason=dinger_unavailable sn=${device.sn}",
            )
            return
        }
        QNTrace.i(
            TRACE_MODULE,
            TRACE_TAG,
            "[connectNewlyBoundFourGDevice] start sn=${device.sn} deviceId=${device.devId}",
        )
        dinger.connect(
            device.sn,
            device.devId,
            null,
            DingerConnectTrigger.MANUAL,
                object : Callback<DingerSession> {
                    override fun onSuccess(result: DingerSession) {
                        QNTrace.i(
                            TRACE_MODULE,
                            TRACE_TAG,
                            "[connectNewlyBoundFourGDevice] success deviceId=${result.deviceId}",
                        )
                    }

                    override fun onException(
                        errorCode: String,
                        errorMsg: String,
                    ) {
                        QNTrace.w(
                            TRACE_MODULE,
                            TRACE_TAG,
                            "[connectNewlyBoundFourGDevice] failed deviceId=${device.devId} code=$errorCode msg=$errorMsg",
                        )
                    }
                },
        )
    }

    private fun onDingerSessionChanged() {
        refreshDingerSessionObservation()
        publishRecordDeviceNickname()
    }

    // Falls back from alias to serial number to device id, each trimmed, and publishes null when
    // all are blank. Example: alias "  " and sn " X1 " gives "X1".
    private fun publishRecordDeviceNickname(devices: List<BoundDevice> = _boundDevices.value.orEmpty()) {
        val dinger = observedDinger ?: dingerProvider()
        val device = resolveRecordDevice(devices, readyRecordDevice(dinger), dinger?.getPreferredDevice())
        _recordDeviceNickname.value =
            device
                ?.alias
                ?.trim()
                .orEmpty()
                .ifEmpty { device?.sn?.trim().orEmpty() }
                .ifEmpty { device?.devId?.trim().orEmpty() }
                .ifEmpty { null }
    }

    private fun handleConnectionTakeoverPrompt(prompt: DingerConnectionTakeoverPrompt) {
        // Automatic takeovers are not prompted while a device is already ready to record.
        val targetIsReady =
            prompt.trigger != DingerConnectTrigger.MANUAL &&
                readyRecordDevice() != null
        // Prompts are also dropped while not observing, after clearing, or when Bluetooth is off.
        if (!observing || cleared || !bluetoothEnabledProvider() || targetIsReady) return
        _connectionTakeoverPrompt.value = ConsumableHomeValue(prompt)
    }

    // The callback ignores both outcomes; this view model takes device lists only from
    // boundDevicesListener.
    private fun refreshBoundDevices(dinger: Dinger) {
        dinger.queryBoundDeviceList(
            object : Callback<List<BoundDevice>> {
                override fun onSuccess(result: List<BoundDevice>) = Unit

                override fun onException(
                    errorCode: String,
                    errorMsg: String,
                ) = Unit
            },
        )
    }

    // Only the first active session with protocolConnected set counts; later connected sessions
    // are ignored.
    private fun connectedSession(
        dinger: Dinger? = dingerProvider(),
    ): DingerSession? =
        dinger
            ?.activeSessions()
            ?.firstOrNull { it.protocolConnected }

    // A bound device matching the connected session by id or serial wins regardless of type or
    // online state. Otherwise only 4G devices with onlineStatus 1 qualify, and the Dinger's
    // selected one is preferred. Example: no session, A and B both online 4G, B selected gives B;
    // with no selection it gives A.
    private fun readyRecordDevice(dinger: Dinger? = dingerProvider()): BoundDevice? {
        val devices = dinger?.getBoundDevicesSync().orEmpty().ifEmpty { _boundDevices.value.orEmpty() }
        val connectedSession = connectedSession(dinger)
        if (connectedSession != null) {
            devices.firstOrNull { DingerIds.matches(connectedSession.deviceId, it.devId) || DingerIds.matchesSn(connectedSession.sn, it.sn) }
                ?.let { return it }
        }
        val availableDevices =
            devices.filter { device ->
                device.type.is4G() &&
                    device.onlineStatus == ONLINE_STATUS_ONLINE
            }
        if (availableDevices.isEmpty()) return null
        val selectedDevice = dinger?.getSelectedDevice()
        return availableDevices.firstOrNull { device -> selectedDevice != null && DingerIds.matches(device.devId, selectedDevice.devId) }
            ?: availableDevices.first()
    }

    // The device is matched by id or serial; an unmatched device or a null alias gives an empty
    // name.
    private fun resolveDeviceName(dinger: DingerSession): String {
        val devices =
            observedDinger?.getBoundDevicesSync().orEmpty().ifEmpty { _boundDevices.value.orEmpty() }
        val device =
            devices.firstOrNull { DingerIds.matches(dinger.deviceId, it.devId) || DingerIds.matchesSn(dinger.sn, it.sn) }
        return device?.alias.orEmpty()
    }

    // Priority is the connected device, then the selected device, then the first in the list; each
    // candidate is matched back into devices by id or serial so the returned entry comes from that
    // list.
    private fun resolveRecordDevice(
        devices: List<BoundDevice>,
        preferredConnectedDevice: BoundDevice?,
        observedSelectedDevice: BoundDevice? = null,
    ): BoundDevice? {
        preferredConnectedDevice?.let { connected ->
            devices.firstOrNull { DingerIds.matches(connected.devId, it.devId) || DingerIds.matchesSn(connected.sn, it.sn) }?.let { return it }
        }
        observedSelectedDevice?.let { selected ->
            devices.firstOrNull { DingerIds.matches(selected.devId, it.devId) || DingerIds.matchesSn(selected.sn, it.sn) }?.let { return it }
        }
        return devices.firstOrNull()
    }

    // Matches by device id only; a missing device or a null alias keeps the current name, and an
    // unchanged name publishes nothing.
    private fun refreshActiveDingerRecordingDeviceName(devices: List<BoundDevice>) {
        val ongoing = _activeDingerRecording.value ?: return
        val nextName = devices.firstOrNull { DingerIds.matches(ongoing.deviceId, it.devId) }?.alias ?: return
        if (ongoing.deviceName == nextName) return
        _activeDingerRecording.value = ongoing.copy(deviceName = nextName)
    }

    // durationMs is captured when the status is published; currentDingerRecordingDurationMs
    // computes a fresh value on request.
    private fun publishRecordingStatus(
        dinger: DingerSession,
        ongoing: MinutesHomeA1Recording?,
    ) {
        if (ongoing != null) {
            _recordingStatus.value =
                MinutesRecordingStatus.Recording(
                    deviceName = ongoing.deviceName,
                    paused = ongoing.paused,
                    durationMs = dinger.recordingDurationMs(),
                )
        } else {
            _recordingStatus.value = null
        }
    }

    // Discovery starts only while observing, after sync, with permission, not dismissed, with no
    // candidate shown and not already running; without a Dinger the started flag stays false.
    private fun startUnboundDeviceDiscovery() {
        if (!observing ||
            !dingTalkDataSyncCompleted ||
            !discoveryPermissionsGranted ||
            discoveryDismissed ||
            _discoveredUnboundDevice.value != null ||
            autoDiscoveryStarted
        ) {
            return
        }
        observedDinger?.let { dinger ->
            autoDiscoveryStarted = true
            dinger.startAutoDiscover(discoverCallback)
        }
    }

    private fun stopUnboundDeviceDiscovery() {
        if (!autoDiscoveryStarted) return
        observedDinger?.stopAutoDiscover()
        autoDiscoveryStarted = false
    }

    private fun openA1RealtimeMinutes(createRequest: MinutesRealtimeCreateRequest) {
        postRealtimeOpenRequest(createRequest)
    }

    // After onCleared the request is logged and dropped instead of being published to a LiveData
    // nobody observes.
    private fun postRealtimeOpenRequest(createRequest: MinutesRealtimeCreateRequest? = null) {
        if (cleared) {
            QNTrace.w(
                TRACE_MODULE,
                TRACE_TAG,
                "[postRealtimeOpenRequest] failed reason=view_model_cleared hasCreateRequest=${createRequest != null}",
            )
            return
        }
        _realtimeOpenRequest.value = ConsumableHomeValue(MinutesHomeRealtimeOpenRequest(createRequest))
    }

    // Steps in order: no sync clears the prompt; a list made only of 4G devices, including an
    // empty list, needs no Bluetooth permission and clears it; missing permission shows the
    // request; otherwise the check finishes and auto-connect starts only if the prompt had been
    // shown.
    private fun evaluateConnectionPrerequisite(devices: List<BoundDevice> = _boundDevices.value.orEmpty()) {
        if (!observing || connectionPrerequisiteHandled) return
        if (!dingTalkDataSyncCompleted) {
            connectionPrerequisiteFlowActive = false
            _connectionPrerequisite.value = null
            return
        }
        if (devices.all { it.type.is4G() }) {
            connectionPrerequisiteFlowActive = false
            _connectionPrerequisite.value = null
            return
        }
        if (!discoveryPermissionsGranted) {
            connectionPrerequisiteFlowActive = true
            // Comparing first avoids emitting the same prerequisite to observers again.
            if (_connectionPrerequisite.value != A1ConnectionPrerequisite.REQUEST_RUNTIME_PERMISSIONS) {
                _connectionPrerequisite.value = A1ConnectionPrerequisite.REQUEST_RUNTIME_PERMISSIONS
            }
            return
        }

        val shouldAutoConnect = connectionPrerequisiteFlowActive
        finishConnectionPrerequisiteCheck()
        if (shouldAutoConnect) {
            observedDinger?.startAutoConnecting()
        }
    }

    // Marks the check done for this observing period so later list or flag changes do not prompt
    // again.
    private fun finishConnectionPrerequisiteCheck() {
        connectionPrerequisiteHandled = true
        connectionPrerequisiteFlowActive = false
        _connectionPrerequisite.value = null
    }

    private companion object {
        const val TRACE_MODULE: String = "RealtimeMinutes"
        const val TRACE_TAG: String = "MinutesHome"
        /**
         * An onlineStatus of 1 is the only value readyRecordDevice treats as online.
         */
        const val ONLINE_STATUS_ONLINE: Int = 1
        /**
         * Audio status strings compared in publishActiveDingerRecording; any other value means no
         * active recording.
         */
        const val DEVICE_STATUS_RECORDING: String = "recording"
        const val DEVICE_STATUS_STREAMING: String = "rec_streaming"
        const val DEVICE_STATUS_PAUSED: String = "paused"
        const val DEVICE_STATUS_PAUSE: String = "pause"
    }
}
