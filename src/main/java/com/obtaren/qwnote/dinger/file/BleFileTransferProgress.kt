/*
 * Holds one progress sample of a BLE file transfer: percentage and bytes per second.
 */
package com.obtaren.qwnote.dinger.file

data class BleFileTransferProgress(
    val percent: Int,
    val speedBytesPerSec: Long,
)
