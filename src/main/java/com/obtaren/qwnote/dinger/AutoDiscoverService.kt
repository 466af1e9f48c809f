/*
 * Runs a BLE scan for discoverable device types only while discovery is started, Bluetooth is on
 * and no device is bound. Calls to start(), bound-device updates from the manage service and
 * Bluetooth state broadcasts all lead to check(), which starts or stops one periodic scan session.
 * Scan results are filtered and mapped to DingerDevice, then passed to the callback given to
 * start(). The scanning flag makes repeated starts or stops do nothing.
 */
package com.obtaren.qwnote.dinger

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.obtaren.qwnote.iot.BleDevice
import com.obtaren.qwnote.iot.IotManager
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.connection.ConnectionEnv
import com.obtaren.qwnote.iot.util.DingerTraceUtils

/**
 * 设备自动发现服务。
 *
 * 通过 [DingerDeviceManageService] 获取已绑定设备，若无绑定设备则自动启动 BLE 周期扫描，
 * 待绑定设备出现后停止扫描。
 */
class AutoDiscoverService(
    private val deviceManageService: DingerDeviceManageService,
    private val bluetoothEnabledProvider: () -> Boolean = { IotManager.isBluetoothEnabled() },
    context: Context? = ConnectionEnv.context(),
    private val periodicScanStarter: (String, Callback<List<BleDevice>>) -> Unit = { sessionId, callback ->
        IotManager.startPeriodicBleScan(sessionId, callback)
    },
    private val scanStopper: (String, String) -> Unit = { sessionId, reason ->
        IotManager.stopBleScan(sessionId, reason)
    }
) {

    companion object {
        private const val TAG = "AutoDiscoverService"
        /**
         * The same session ID goes to both start and stop, so the stop call targets the scan this
         * class began.
         */
        private const val AUTO_DISCOVER_SCAN_SESSION_ID = "dinger:auto_discover"
    }

    // Written from callbacks as well as from start and stop, so both flags are volatile for
    // cross-thread visibility.
    @Volatile
    private var enabled = false

    @Volatile
    private var scanning = false

    private var discoverCallback: DiscoverCallback? = null

    private var boundDevices: List<BoundDevice> = emptyList()

    /** 可自动发现的设备类型（用于从扫描结果中过滤） */
    private val discoverableTypes = setOf(
        DingerDeviceType.A1,
        DingerDeviceType.A1_LITE,
        DingerDeviceType.A1_PRO,
        DingerDeviceType.CLEER
    )

    private val scanCallback = object : Callback<List<BleDevice>> {
        override fun onException(code: String, description: String) {
            DingerTraceUtils.i(TAG, "[scanCallback] error code=$code msg=$description")
            // Clearing the flag on error lets the next check() start the scan again instead of
            // returning early.
            scanning = false
        }

        override fun onSuccess(devices: List<BleDevice>) {
            // Example: a result whose devServId matches CLEER and whose devId is not bound becomes
            // a DingerDevice, named matchedType.name if its own name is blank; a bound or unknown
            // device is dropped.
            val discoveredList = devices.mapNotNull { bleDevice ->
                val matchedType = discoverableTypes.firstOrNull { it.devServId == bleDevice.devServId }
                if (matchedType != null && !DingerIds.isBound(bleDevice.devId)) {
                    DingerDevice(
                        sn = bleDevice.sn,
                        name = bleDevice.name.ifBlank { matchedType.name },
                        type = matchedType,
                        devId = bleDevice.devId,
                        mac = bleDevice.mac,
                        rssi = bleDevice.rssi
                    )
                } else {
                    null
                }
            }

            // The whole filtered list is sent for each result, even when empty; nothing is sent
            // once stop() clears the callback.
            discoverCallback?.onDevicesUpdated(discoveredList)
        }
    }

    /** 监听已绑定设备列表变化 */
    private val boundDevicesListener = object : BoundDevicesListener {
        override fun onBoundDevicesUpdated(devices: List<BoundDevice>) {
            boundDevices = devices
            // A non-empty list makes check() stop the scan, and an empty one can restart it while
            // enabled.
            check()
        }
    }

    /** 蓝牙开关状态广播接收器 */
    private val btStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // Only logged; check() reads Bluetooth state through bluetoothEnabledProvider
                // instead.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)
                DingerTraceUtils.i(TAG, "[btState] state=$state")
                check()
            }
        }
    }

    init {
        // Updates that arrive before start() still refresh boundDevices but cannot start a scan
        // while enabled is false.
        deviceManageService.addBoundDeviceObserver(boundDevicesListener)

        // With a null context, Bluetooth toggles are only noticed on the next start() or
        // bound-device update.
        context?.registerReceiver(
            btStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
    }

    /**
     * 检查是否应该扫描，符合条件则启动扫描，否则停止扫描。
     *
     * 启动条件：enabled == true && 蓝牙开启 && 没有已绑定设备
     * 停止条件：以上任一条件不满足
     */
    private fun check() {
        if (shouldScan()) {
            startScanning()
        } else {
            stopScanning()
        }
    }

    private fun shouldScan(): Boolean {
        return enabled && bluetoothEnabledProvider() && boundDevices.isEmpty()
    }

    private fun startScanning() {
        if (scanning) return
        scanning = true
        DingerTraceUtils.i(TAG, "[startScanning]")
        periodicScanStarter(AUTO_DISCOVER_SCAN_SESSION_ID, scanCallback)
    }

    private fun stopScanning() {
        if (!scanning) return
        scanning = false
        DingerTraceUtils.i(TAG, "[stopScanning]")
        scanStopper(AUTO_DISCOVER_SCAN_SESSION_ID, "stop_auto_discover")
    }

    fun start(callback: DiscoverCallback) {
        discoverCallback = callback
        // Loaded directly so the first check() sees the current bindings without waiting for an
        // observer update.
        boundDevices = deviceManageService.getBoundDevices()
        enabled = true
        check()
    }

    fun stop(reason: String) {
        DingerTraceUtils.i(TAG, "[stop] reason=$reason")
        enabled = false
        // Stops any running scan before the callback is dropped; does nothing if no scan is
        // running.
        stopScanning()
        discoverCallback = null
    }
}
