/*
 * Describes a device scan, by default for A1 devices with a temporary scan type.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.bluetooth.ScanType

data class ScanRequest(
    val types: Set<DingerDeviceType> = setOf(DingerDeviceType.A1),
    val timeoutMs: Long = 0,
    val excludeBound: Boolean = false,
    val targetSn: String? = null,
    val scanType: ScanType = ScanType.TEMPORARY
)
