/*
 * Adapts a raw BLE scan callback into one that delivers DingerDevice lists filtered by a
 * ScanRequest. Errors pass straight through. On success each BleDevice is checked, the matches are
 * mapped, and the filtered list goes to the wrapped callback in one call.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.BleDevice
import com.obtaren.qwnote.iot.callback.Callback

internal class StartScanCallback(
    private val callback: Callback<List<DingerDevice>>,
    private val request: ScanRequest,
    private val all: Boolean,
) : Callback<List<BleDevice>> {
    override fun onException(code: String, message: String) {
        callback.onException(code, message)
    }

    override fun onSuccess(result: List<BleDevice>) {
        callback.onSuccess(result.mapNotNull { device: BleDevice ->
            val curType: DingerDeviceType? =
                request.types.firstOrNull { type: DingerDeviceType -> type.devServId == device.devServId }
            // A device is kept only if it equals targetSn (when one is set), matches a requested
            // type unless all is true, and is not already bound when excludeBound is set.
            if ((request.targetSn == null || request.targetSn == device.sn) && (all || curType != null) && (!request.excludeBound || !DingerIds.isBound(device.devId))) {
                // Devices without a known type are reported as ALL when scanning for all devices
                val curType2: DingerDeviceType = curType ?: DingerDeviceType.ALL
                // A blank device name falls back to the type's enum name.
                return@mapNotNull DingerDevice(
                    sn = device.sn,
                    name = if (device.name.isNotBlank()) device.name else curType2.name,
                    type = curType2,
                    devId = device.devId,
                    mac = device.mac,
                    rssi = device.rssi
                )
            }
            null
        })
    }
}
