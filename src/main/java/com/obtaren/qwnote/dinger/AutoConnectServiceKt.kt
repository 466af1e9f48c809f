/*
 * Pure decision rules for automatic connection that take plain values and no Android state. They
 * decide whether an attempt may start, which trigger applies to the preferred device given the
 * active session, whether that session's device is bound, and which BLE device to target. Device
 * identity is matched by devId or sn through DingerIds, plus account fields for same-attempt
 * checks.
 */
@file:JvmName("AutoConnectServiceKt")

package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.DingerDeviceManageServiceImplKt.getPreferredDevice
import com.obtaren.qwnote.dinger.DingerDeviceManageServiceImplKt.getSelectedDevice
import com.obtaren.qwnote.iot.util.DingerTraceUtils

private const val TAG = "AutoConnectService"
private const val ONLINE_STATUS_ONLINE = 1

/**
 * No session gives AUTO. For an unbound session device: null if it is the preferred device, else
 * OTHERS. For a bound one: OTHERS only when the session is on the selected device and preferred
 * differs, e.g. session on selected B, preferred A gives OTHERS, and a session on A gives null.
 */
fun resolvePreferredConnectionTrigger(
    connectionTarget: BoundDevice?,
    preferredDevice: BoundDevice?,
    selectedDevice: BoundDevice?,
    activeSessionDeviceId: String?,
    activeSessionDeviceBound: Boolean = true,
): DingerConnectTrigger? {
    connectionTarget ?: return null
    preferredDevice ?: return null
    if (!connectionTarget.isSameBoundDevice(preferredDevice)) {
        return null
    }
    if (activeSessionDeviceId == null) {
        return DingerConnectTrigger.AUTO
    }
    if (!activeSessionDeviceBound) {
        return if (DingerIds.matches(activeSessionDeviceId, preferredDevice.devId)) {
            null
        } else {
            DingerConnectTrigger.OTHERS
        }
    }
    selectedDevice ?: return null
    return if (
        DingerIds.matches(activeSessionDeviceId, selectedDevice.devId) &&
        !preferredDevice.isSameBoundDevice(selectedDevice)
    ) {
        DingerConnectTrigger.OTHERS
    } else {
        null
    }
}

/**
 * Only a present-to-absent change counts; a first report after null gives false.
 */
fun shouldScheduleAutoConnectAfterSessionChange(
    previousSessionPresent: Boolean?,
    sessionPresent: Boolean,
): Boolean {
    return previousSessionPresent == true && !sessionPresent
}

/**
 * Returns null when the selected device is 4G and online; otherwise it picks the preferred device
 * among the non-4G ones.
 */
fun selectAutoConnectTarget(
    boundDevices: List<BoundDevice>,
    tracker: LastSelectedDevice? = null,
    isFourGDeviceOnline: (BoundDevice) -> Boolean = ::isFourGDeviceOnlineByStorage,
): BoundDevice? {
    val selectedDevice = getSelectedDevice(boundDevices, tracker)
    if (selectedDevice != null && selectedDevice.type.is4G() && isFourGDeviceOnline(selectedDevice)) {
        DingerTraceUtils.i(TAG, "[selectAutoConnectTarget] 4G device selected and online, skip BLE auto connect devId=${selectedDevice.devId}")
        return null
    }
    val bleDevices = boundDevices.filterNot { it.type.is4G() }
    return getPreferredDevice(bleDevices, tracker)
}

fun isActiveSessionDeviceBound(
    activeSessionDeviceId: String?,
    boundDevices: List<BoundDevice>,
): Boolean {
    activeSessionDeviceId ?: return false
    if (boundDevices.isEmpty()) {
        return false
    }
    return boundDevices.any { DingerIds.matches(activeSessionDeviceId, it.devId) }
}

private fun isFourGDeviceOnlineByStorage(device: BoundDevice): Boolean {
    return device.onlineStatus == ONLINE_STATUS_ONLINE
}

private fun BoundDevice.isSameBoundDevice(other: BoundDevice): Boolean {
    return DingerIds.matches(devId, other.devId) || DingerIds.matchesSn(sn, other.sn)
}

/**
 * Requires matching accountType and accountId as well as devId or sn.
 */
fun BoundDevice.isSameAutoConnectTarget(other: BoundDevice): Boolean {
    return accountType == other.accountType &&
        accountId == other.accountId &&
        isSameBoundDevice(other)
}

fun shouldAttemptAutomaticConnection(
    enabled: Boolean,
    bluetoothEnabled: Boolean,
    blocked: Boolean,
    hasBoundDevices: Boolean,
): Boolean {
    return enabled && bluetoothEnabled && !blocked && hasBoundDevices
}
