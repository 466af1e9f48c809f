package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.DeviceConnectionDTO

fun findConnectedOtherPhone(
    connections: List<DingerDeviceConnection>,
    currentPhoneDeviceId: String,
    appVersionCode: String = "",
): DingerConnectedPhone? {
    // State 4 marks a connected phone
    val other = connections.firstOrNull {
        // The first match wins, and blank phone ids and the current phone are skipped.
        it.state == 4 &&
            it.phoneDeviceId.isNotBlank() &&
            it.phoneDeviceId != currentPhoneDeviceId
    } ?: return null
    return DingerConnectedPhone(
        deviceId = other.deviceId,
        phoneDeviceId = other.phoneDeviceId,
        phoneName = other.phoneName.ifBlank { other.phoneDeviceId },
        appVersionCode = appVersionCode,
        appType = other.appType,
    )
}

fun shouldYieldConnection(
    localState: Int?,
    connection: DingerDeviceConnection,
    localDeviceId: String?,
    currentPhoneDeviceId: String,
): Boolean {
    // Yields only in local state 0, when the same device is held by another, non-blank phone.
    return localState == 0 &&
        localDeviceId != null &&
        DingerIds.matches(localDeviceId, connection.deviceId) &&
        currentPhoneDeviceId.isNotBlank() &&
        connection.phoneDeviceId.isNotBlank() &&
        connection.phoneDeviceId != currentPhoneDeviceId
}

internal fun DeviceConnectionDTO.toDingerDeviceConnection(): DingerDeviceConnection? {
    // A null or non-positive device id, or a blank app device id, drops the entry.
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
    // A reported connection overrides the code: (4, true) gives 3, and (4, false) gives 4.
    return if (reportedConnected) 3 else stateCode
}
