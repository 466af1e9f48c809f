package com.obtaren.qwnote.iot

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import com.alibaba.doraemon.Doraemon
import com.obtaren.qwnote.dinger.DingerDevice
import com.obtaren.qwnote.dinger.DingerDeviceType
import com.obtaren.qwnote.iot.bluetooth.BatchScanCallback
import com.obtaren.qwnote.iot.bluetooth.BleScanner
import com.obtaren.qwnote.iot.bluetooth.ScanType
import com.obtaren.qwnote.iot.callback.Callback

/**
 * Entry point of the device link layer: Bluetooth state and permission checks, BLE scan sessions,
 * and one connection per device sn.
 */
object IotManager {
    private val connections = LinkedHashMap<String, IotConnection>()

    private fun context(): Context = Doraemon.getContext()

    @JvmStatic
    fun isBluetoothEnabled(): Boolean {
        val manager = context().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        return manager?.adapter?.isEnabled == true
    }

    @JvmStatic
    fun hasBluetoothRuntimePermissions(): Boolean {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        return permissions.all { context().checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    }

    /** From Android 12 a BLE scan does not need location; before that the location service must be on. */
    @JvmStatic
    fun isLocationServiceEnabledForBleScan(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return true
        val manager = context().getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return true
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            manager.isLocationEnabled
        } else {
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
    }

    /** Reports the devices seen so far, every interval, until [stopBleScan]. */
    @JvmStatic
    fun startPeriodicBleScan(sessionId: String, callback: Callback<List<BleDevice>>) {
        BleScanner.scanPeriodic(sessionId = sessionId, timeoutMs = 0, callback = batchCallback(callback))
    }

    /** A discovery scan; devices are reported with the type their service id names. */
    @JvmStatic
    fun startBleScan(sessionId: String, scanType: ScanType, callback: Callback<List<DingerDevice>>) {
        val mapped = object : Callback<List<BleDevice>> {
            override fun onSuccess(devices: List<BleDevice>) {
                callback.onSuccess(devices.map { it.toDingerDevice() })
            }

            override fun onException(errorCode: String, errorMessage: String) {
                callback.onException(errorCode, errorMessage)
            }
        }
        val timeoutMs = if (scanType == ScanType.LONG_RUNNING) 0L else 30_000L
        BleScanner.scanPeriodic(sessionId = sessionId, timeoutMs = timeoutMs, callback = batchCallback(mapped))
    }

    @JvmStatic
    fun stopBleScan(sessionId: String, reason: String) {
        BleScanner.stopScan(sessionId, reason)
    }

    /** The connection held for [sn], created on first use. */
    @JvmStatic
    @Synchronized
    fun obtain(sn: String, mac: String?, isCleer: Boolean): IotConnection =
        connections.getOrPut(sn) { BleIotConnection(sn, mac, isCleer) }

    /** Disconnects and forgets the connection held for [sn]. */
    @JvmStatic
    fun release(sn: String) {
        val connection = synchronized(this) { connections.remove(sn) } ?: return
        connection.disconnect("release")
    }

    /** Disconnects every held connection; they stay held for a later connect. */
    @JvmStatic
    fun disconnectAll(reason: String) {
        val snapshot = synchronized(this) { connections.values.toList() }
        snapshot.forEach { it.disconnect(reason) }
    }

    private fun batchCallback(callback: Callback<List<BleDevice>>) = object : BatchScanCallback {
        override fun onDevicesUpdated(devices: List<BleDevice>) {
            callback.onSuccess(devices)
        }

        override fun onError(errorCode: String, message: String) {
            callback.onException(errorCode, message)
        }
    }

    private fun BleDevice.toDingerDevice(): DingerDevice {
        val type = DingerDeviceType.fromDevServId(devServId.toIntOrNull(16))
        return DingerDevice(sn, name.ifBlank { type.name }, type, devId, mac, rssi)
    }
}
