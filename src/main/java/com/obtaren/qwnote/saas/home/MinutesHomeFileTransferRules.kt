@file:JvmName("MinutesHomeFileTransferViewKt")

package com.obtaren.qwnote.saas.home

import com.obtaren.qwnote.dinger.BoundDevice
import com.obtaren.qwnote.dinger.DingerDeviceType
import com.obtaren.qwnote.dinger.DingerFileSyncState
import com.obtaren.qwnote.dinger.DingerFileTransferMode
import com.obtaren.qwnote.dinger.DingerIds

/*
 * Rules of the home page's file transfer bar (MinutesHomeFileTransferView): which bound device a
 * session is, and when the Wi-Fi fast transfer is offered.
 */

/** The bound device of a session: the same device id, else the same serial number. */
fun findBoundDeviceForSession(
    sessionDeviceId: String,
    sessionSn: String,
    boundDevices: List<BoundDevice>,
): BoundDevice? =
    boundDevices.firstOrNull { DingerIds.matches(it.devId, sessionDeviceId) }
        ?: boundDevices.firstOrNull { sessionSn.isNotEmpty() && DingerIds.matchesSn(sessionSn, it.sn) }

/** Offered while files sync from a device that supports the Wi-Fi fast transfer. */
fun shouldShowWifiFastTransfer(state: DingerFileSyncState, deviceType: DingerDeviceType?): Boolean =
    state.isSyncing && deviceType?.supportsWifiFastTransfer == true

/** Startable while offered and the sync does not run over Wi-Fi already. */
fun canStartWifiFastTransfer(state: DingerFileSyncState, deviceType: DingerDeviceType?): Boolean =
    shouldShowWifiFastTransfer(state, deviceType) && state.transferMode != DingerFileTransferMode.WIFI
