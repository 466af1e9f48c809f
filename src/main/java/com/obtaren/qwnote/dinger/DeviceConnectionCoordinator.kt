/*
 * Keeps the current phone's per-device block flag in step with the server's connection records and
 * reacts to pushed connection events. Pushes enter handleDeviceConnectionPush, which can rewrite a
 * connected state to disabled, forwards changes to onConnectionChanged and can raise
 * onTakeoverRequested. Queries go through server.queryDeviceConnections and then
 * reconcileCurrentPhoneState, which updates blockStore from the current phone's record before
 * callers see the list. reportState reads that shared block flag, so a blocked phone reports state
 * 3 whatever state was requested.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.DeviceConnectionDTO
import com.obtaren.qwnote.base.utils.DeviceModelUtil
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeviceConnectionEventPushModel
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.connection.ConnectionEnv
import com.obtaren.qwnote.iot.util.DingerTraceUtils

/**
 * Returns the first record in list order that shows another phone connected, or null when none
 * does. Records whose phone id is blank are skipped.
 */
fun findConnectedOtherPhone(
    connections: List<DingerDeviceConnection>,
    currentPhoneDeviceId: String,
    deviceSn: String = "",
): DingerConnectedPhone? {
    // State 4 marks a connected phone
    val other = connections.firstOrNull {
        it.state == 4 &&
            it.phoneDeviceId.isNotBlank() &&
            it.phoneDeviceId != currentPhoneDeviceId
    } ?: return null
    // A blank phone name falls back to the phone id, so callers always get a displayable name.
    return DingerConnectedPhone(
        deviceId = other.deviceId,
        phoneDeviceId = other.phoneDeviceId,
        phoneName = other.phoneName.ifBlank { other.phoneDeviceId },
        deviceSn = deviceSn,
        appType = other.appType,
    )
}

/**
 * True only when localState is 0, the record is for the local device per DingerIds.matches, both
 * phone ids are non-blank and they differ. For example, state 0 with phone "B" on the local
 * device, seen from phone "A", yields true.
 */
fun shouldYieldConnection(
    localState: Int?,
    connection: DingerDeviceConnection,
    localDeviceId: String?,
    currentPhoneDeviceId: String,
): Boolean {
    return localState == 0 &&
        localDeviceId != null &&
        DingerIds.matches(localDeviceId, connection.deviceId) &&
        currentPhoneDeviceId.isNotBlank() &&
        connection.phoneDeviceId.isNotBlank() &&
        connection.phoneDeviceId != currentPhoneDeviceId
}

internal fun DeviceConnectionDTO.toDingerDeviceConnection(): DingerDeviceConnection? {
    // Records with a null or non-positive device id, or a blank app device id, become null so
    // callers can drop them. Missing state defaults to 0 and missing accountType to -1, which is
    // the same value hasConnectionIdentity treats as no account.
    val id = deviceId?.takeIf { it > 0L }?.toString() ?: return null
    val phoneDeviceId = appDeviceId?.takeIf { it.isNotBlank() } ?: return null
    return DingerDeviceConnection(
        deviceId = id,
        phoneDeviceId = phoneDeviceId,
        phoneName = appDeviceName.orEmpty(),
        state = state ?: 0,
        connectionId = connectionId.orEmpty(),
        accountType = accountType ?: -1,
        accountId = accountId.orEmpty(),
        connectUid = connectUid.orEmpty(),
        appType = appType.orEmpty(),
    )
}

fun resolveDeviceConnectionReportState(
    stateCode: Int,
    reportedConnected: Boolean,
): Int {
    // When reportedConnected is true the requested code is discarded. For example, (4, true) gives
    // 3 and (4, false) gives 4.
    return if (reportedConnected) 3 else stateCode
}

class DeviceConnectionCoordinator(
    private val server: DingerServer,
    private val onTakeoverRequested: (deviceId: String) -> Unit,
    private val onConnectionChanged: (DingerDeviceConnection) -> Unit,
    private val activeDeviceId: () -> String,
    private val blockStore: DeviceConnectionBlockStore,
    private val boundDeviceProvider: (deviceId: String) -> BoundDevice?,
    private val currentPhoneDeviceIdProvider: () -> String = {
        ConnectionEnv.dep()?.account?.deviceId().orEmpty()
    },
    private val onCurrentPhoneBlocked: (deviceId: String) -> Unit = {},
    private val onCurrentPhoneEnabled: (deviceId: String) -> Unit = {},
    connectionSyncFactory: ((DeviceConnectionEventPushModel) -> Unit) -> Any = { listener ->
        DeviceConnectionSyncHandler(listener)
    }
) {
    private companion object {
        const val TAG = "DeviceConnectionCoordinator"

        const val DEVICE_CONNECTION_STATUS_CONNECTED = 4
        const val DEVICE_CONNECTION_STATUS_OFFLINE = 2
        const val EVENT_REQUEST_CONNECTION = 0
        const val EVENT_CONNECTION_CHANGED = 1
        const val ERROR_INVALID_PHONE_DEVICE_ID = "dinger_phone_device_id_invalid"
    }

    // This is built once at construction with handleDeviceConnectionPush as its listener, and the
    // field keeps the returned object referenced for the coordinator's lifetime.
    private val connectionSyncHandler = connectionSyncFactory(::handleDeviceConnectionPush)

    internal fun currentPhoneDeviceId(): String = currentPhoneDeviceIdProvider()

    internal fun handleDeviceConnectionPush(model: DeviceConnectionEventPushModel) {
        // Pushes whose DTO fails conversion are ignored entirely.
        val connection = model.deviceConnection?.toDingerDeviceConnection() ?: return
        val effectiveConnection = applyCurrentPhoneConnectionPush(model.eventType, connection)
        val deviceId = effectiveConnection.deviceId
        val phoneDeviceId = effectiveConnection.phoneDeviceId
        val currentPhoneDeviceId = currentPhoneDeviceId()
        // A connection request from this phone for the active device is not forwarded as a change.
        // Every other event, including changed events for this phone, reaches onConnectionChanged.
        if (
            model.eventType != EVENT_REQUEST_CONNECTION ||
            phoneDeviceId != currentPhoneDeviceId ||
            deviceId != activeDeviceId()
        ) {
            onConnectionChanged(effectiveConnection)
        }
        // The push's event type is passed as localState, so a takeover is requested only for event
        // 0 from a different phone on the active device.
        if (shouldYieldConnection(
                localState = model.eventType,
                connection = effectiveConnection,
                localDeviceId = activeDeviceId(),
                currentPhoneDeviceId = currentPhoneDeviceId
            )
        ) {
            DingerTraceUtils.i(TAG, "[handleDeviceConnectionPush] takeover requested deviceId=$deviceId phoneDeviceId=$phoneDeviceId")
            onTakeoverRequested(deviceId)
        }
    }

    private fun applyCurrentPhoneConnectionPush(
        eventType: Int?,
        connection: DingerDeviceConnection
    ): DingerDeviceConnection {
        // Only changed events about the current phone touch the block store. A device unknown to
        // boundDeviceProvider leaves the record as pushed.
        if (eventType != EVENT_CONNECTION_CHANGED || connection.phoneDeviceId != currentPhoneDeviceId()) {
            return connection
        }
        val device = boundDeviceProvider(connection.deviceId) ?: return connection
        return when (connection.state) {
            DEVICE_CONNECTION_STATUS_OFFLINE -> {
                updateCurrentPhoneBlock(device = device, blocked = false)
                connection
            }
            // State 3 marks the phone as disabled for this device
            3 -> {
                updateCurrentPhoneBlock(device = device, blocked = true)
                connection
            }
            DEVICE_CONNECTION_STATUS_CONNECTED -> {
                // A connected state from a phone this side has marked blocked is not accepted. The
                // phone is re-notified as blocked, state 3 is reported back to the server, and
                // listeners see state 3 instead of 4.
                if (isCurrentPhoneBlocked(device)) {
                    DingerTraceUtils.i(
                        TAG,
                        "[applyCurrentPhoneConnectionPush] reject connected state for disabled phone deviceId=${device.devId}"
                    )
                    onCurrentPhoneBlocked(device.devId)
                    reportState(device, 3)
                    connection.copy(state = 3)
                } else {
                    connection
                }
            }
            else -> connection
        }
    }

    // The device id must parse to a positive Long and the account must be set (accountType not -1,
    // accountId non-blank) before any state is reported or queried for the current phone.
    private fun BoundDevice.hasConnectionIdentity(): Boolean {
        val deviceIdInt = devId.toLongOrNull()
        return deviceIdInt != null && deviceIdInt > 0L && accountType != -1 && accountId.isNotBlank()
    }

    internal fun reconcileCurrentPhoneState(
        device: BoundDevice,
        connections: List<DingerDeviceConnection>
    ): List<DingerDeviceConnection> {
        val currentPhoneDeviceId = currentPhoneDeviceId()
        // Only the first record carrying the current phone id is considered. If there is none, the
        // state is null, no branch matches, and the list is returned unchanged.
        val currentPhoneConnection = connections.find { it.phoneDeviceId == currentPhoneDeviceId }
        when (currentPhoneConnection?.state) {
            DEVICE_CONNECTION_STATUS_OFFLINE -> {
                updateCurrentPhoneBlock(device = device, blocked = false)
            }
            3 -> {
                updateCurrentPhoneBlock(device = device, blocked = true)
            }
            DEVICE_CONNECTION_STATUS_CONNECTED -> {
                if (isCurrentPhoneBlocked(device)) {
                    DingerTraceUtils.i(TAG, "[reconcileCurrentPhoneState] keep disabled deviceId=${device.devId}")
                    onCurrentPhoneBlocked(device.devId)
                    reportState(device, 3)
                    // Every record for the current phone is rewritten to 3, not only the one
                    // examined above, so callers never see this phone as connected while it is
                    // blocked.
                    return connections.map { connection ->
                        if (connection.phoneDeviceId == currentPhoneDeviceId) {
                            connection.copy(state = 3)
                        } else {
                            connection
                        }
                    }
                }
            }
        }
        return connections
    }

    private fun reportState(device: BoundDevice, state: Int) {
        val phoneDeviceId = currentPhoneDeviceId()
        // Reporting is silently skipped without a device identity or a current phone id, and no
        // callback reaches the caller either way.
        if (!device.hasConnectionIdentity() || phoneDeviceId.isBlank()) {
            return
        }
        // Because blocked forces 3, reportConnected on a blocked phone sends 3, not 4.
        val reportedState = resolveDeviceConnectionReportState(
            stateCode = state,
            reportedConnected = isCurrentPhoneBlocked(device)
        )
        val phoneName = DeviceModelUtil.getDeviceMarketName()
        server.updateDeviceConnection(
            device = device,
            appDeviceId = phoneDeviceId,
            appDeviceName = phoneName,
            state = reportedState,
            callback = object : Callback<Unit> {
                override fun onSuccess(data: Unit) {
                    DingerTraceUtils.i(
                        TAG,
                        "[reportState] success deviceId=${device.devId} requestedState=$state reportedState=$reportedState"
                    )
                }

                override fun onException(code: String, msg: String) {
                    DingerTraceUtils.e(
                        TAG,
                        "[reportState] failed deviceId=${device.devId} requestedState=$state reportedState=$reportedState code=$code msg=$msg"
                    )
                }
            }
        )
    }

    // A block request always fires onCurrentPhoneBlocked, even when the store already said
    // blocked. An unblock fires onCurrentPhoneEnabled only when the stored value flipped or force
    // is set. If no key can be built for this phone, nothing is stored and no callback fires.
    internal fun updateCurrentPhoneBlock(
        device: BoundDevice,
        blocked: Boolean,
        force: Boolean = false
    ) {
        val key = DeviceConnectionBlockStoreKt.deviceConnectionBlockKey(device, currentPhoneDeviceId()) ?: return
        val changed = blockStore.isBlocked(key) != blocked
        if (changed) {
            blockStore.setBlocked(key, blocked)
        }
        when {
            blocked -> onCurrentPhoneBlocked(device.devId)
            changed || force -> onCurrentPhoneEnabled(device.devId)
        }
    }

    fun isCurrentPhoneBlocked(device: BoundDevice): Boolean {
        // A device or phone for which no key can be built counts as not blocked.
        val key = DeviceConnectionBlockStoreKt.deviceConnectionBlockKey(device, currentPhoneDeviceId()) ?: return false
        return blockStore.isBlocked(key)
    }

    fun queryConnectedPhone(device: BoundDevice, callback: Callback<DingerConnectedPhone?>) {
        val phoneDeviceId = currentPhoneDeviceId()
        // Without identity or a phone id, the result is null, which reads as no other phone
        // connected, rather than an error.
        if (!device.hasConnectionIdentity() || phoneDeviceId.isBlank()) {
            callback.onSuccess(null)
            return
        }
        queryDeviceConnections(
            device,
            object : Callback<List<DingerDeviceConnection>> {
                override fun onSuccess(data: List<DingerDeviceConnection>) {
                    callback.onSuccess(findConnectedOtherPhone(
                        connections = data,
                        currentPhoneDeviceId = phoneDeviceId,
                        deviceSn = device.sn
                    ))
                }

                override fun onException(code: String, msg: String) {
                    callback.onException(code, msg)
                }
            }
        )
    }

    fun queryDeviceConnectionEnabled(device: BoundDevice, callback: Callback<Boolean>) {
        queryDeviceConnections(
            device,
            object : Callback<List<DingerDeviceConnection>> {
                override fun onSuccess(data: List<DingerDeviceConnection>) {
                    // The list itself is not read. The block store was already refreshed by
                    // reconcileCurrentPhoneState inside queryDeviceConnections, so this reflects
                    // the server's latest record for this phone.
                    callback.onSuccess(!isCurrentPhoneBlocked(device))
                }

                override fun onException(code: String, msg: String) {
                    callback.onException(code, msg)
                }
            }
        )
    }

    fun queryDeviceConnections(device: BoundDevice, callback: Callback<List<DingerDeviceConnection>>) {
        server.queryDeviceConnections(
            device = device,
            callback = object : Callback<List<DingerDeviceConnection>> {
                override fun onSuccess(data: List<DingerDeviceConnection>) {
                    // Reconciling here means every caller of this method updates the block store
                    // as a side effect before seeing the list.
                    callback.onSuccess(reconcileCurrentPhoneState(device, data))
                }

                override fun onException(code: String, msg: String) {
                    callback.onException(code, msg)
                }
            }
        )
    }

    fun reportConnected(device: BoundDevice) {
        reportState(device, DEVICE_CONNECTION_STATUS_CONNECTED)
    }

    fun reportDisconnected(device: BoundDevice) {
        reportState(device, DEVICE_CONNECTION_STATUS_OFFLINE)
    }

    // The callback is handed straight to the server, so success and failure come only from there.
    fun requestTakeover(device: BoundDevice, callback: Callback<Unit>) {
        server.requestDeviceConnection(
            device = device,
            appDeviceName = DeviceModelUtil.getDeviceMarketName(),
            callback = callback
        )
    }

    fun setDeviceConnectionEnabled(
        device: BoundDevice,
        phoneDeviceId: String,
        enabled: Boolean,
        callback: Callback<Unit>
    ) {
        // A blank id fails before any network call, with the same error code used when the phone
        // is absent from the device's records.
        if (phoneDeviceId.isBlank()) {
            callback.onException(ERROR_INVALID_PHONE_DEVICE_ID, "phone device id is empty")
            return
        }
        // This calls the server directly, so the fetched list is not reconciled and the block
        // store is left alone until the update succeeds.
        server.queryDeviceConnections(
            device = device,
            callback = object : Callback<List<DingerDeviceConnection>> {
                override fun onSuccess(data: List<DingerDeviceConnection>) {
                    val connection = data.find { it.phoneDeviceId == phoneDeviceId }
                    if (connection == null) {
                        callback.onException(
                            ERROR_INVALID_PHONE_DEVICE_ID,
                            "trusted phone is not found: $phoneDeviceId"
                        )
                        return
                    }
                    val phoneName = connection.phoneName.ifBlank {
                        DeviceModelUtil.getDeviceMarketName()
                    }
                    server.updateDeviceConnection(
                        device = device,
                        appDeviceId = phoneDeviceId,
                        appDeviceName = phoneName,
                        state = if (enabled) {
                            2
                        } else {
                            3
                        },
                        callback = object : Callback<Unit> {
                            override fun onSuccess(data: Unit) {
                                // Only when the target is this phone does the local block flag
                                // change. force is set when enabling, so onCurrentPhoneEnabled
                                // fires even if the store was already unblocked.
                                if (phoneDeviceId == currentPhoneDeviceId()) {
                                    updateCurrentPhoneBlock(device, blocked = !enabled, force = enabled)
                                }
                                callback.onSuccess(data)
                            }

                            override fun onException(code: String, msg: String) {
                                callback.onException(code, msg)
                            }
                        }
                    )
                }

                override fun onException(code: String, msg: String) {
                    callback.onException(code, msg)
                }
            }
        )
    }

}
