/*
 * Runs one BLE scan for a single caller. It filters advertisements by one service UUID and decodes
 * a 20-byte manufacturer payload into a string map. The map goes either to a legacy Callback or
 * through a ScanMode, which is targeted, incremental or a periodic batch. A caller enters through
 * startScan or startScanLegacy, which check permission and the adapter, set scanRequested, attach
 * a BleStatusMonitor and call startScanInternal; results then flow from scanCallback.onScanResult
 * through decodeManufactureData to dispatchDevice. The monitor drives suspendScan and recoverScan
 * as the Bluetooth state changes, and recoverScan acts only while scanRequested is set. The timer
 * tasks for timeout, periodic output and LONG_RUNNING restarts share the session's fields, and
 * stopScan cancels all of them and resets that state.
 */
package com.obtaren.qwnote.iot.bluetooth

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.ParcelUuid
import com.alibaba.doraemon.Doraemon
import com.obtaren.qwnote.iot.BleDevice
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.IotManagerKt.matchesSn
import com.obtaren.qwnote.iot.util.DingerAlarmUtil
import com.obtaren.qwnote.iot.util.DingerInnerGrayUtils
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.iot.util.FocusUtils
import com.obtaren.qwnote.iot.util.TimerTool
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.ScheduledFuture

/**
 * BLE 扫描会话。
 *
 * 每个会话对应一次独立的扫描生命周期（start→stop），持有：
 *   - sessionId：会话唯一标识
 *   - sessionType：调用方类型，LONG_RUNNING 时启用长扫描监测任务
 *   - mode：本会话的输出模式（ScanMode，可为 null 兼容旧模式）
 *   - scanning：当前会话是否正在扫描
 *   - accumulatedDevices：Periodic 模式累积设备列表
 *
 * 内部通过 [BleStatusMonitor] 监听状态变化，自动暂停/恢复扫描。
 */
class ScanSession internal constructor(
    private val sessionId: String,
    private val sessionType: ScanType,
    /** 输出模式，null 表示使用旧的 scanResultCallback 路径 */
    private val mode: ScanMode? = null,
    /** 超时时间，0 表示不超时 */
    private val timeoutMs: Long = 0,
) : BleStatusMonitor.Scanner {

    /**
     * MIN_MANUFACTURER_INFO_LENGTH is tested for equality in onScanResult, so a 19- or 21-byte
     * manufacturer entry is skipped; 20 bytes give exactly the 40 hex characters
     * decodeManufactureData requires.
     */
    companion object {
        private const val TAG = "BleScanner"

        /** 厂商数据长度（字节） */
        private const val MIN_MANUFACTURER_INFO_LENGTH = 20

        /** 最大重试次数，超过后降低扫描强度 */
        private const val MAX_RETRY_SCAN_TIMES = 3

        /** 错误码：扫描权限被拒绝 */
        private const val ERROR_SCAN_PERMISSION_DENIED = "ble_scan_permission_denied"

        /** 错误码：蓝牙不可用 */
        private const val ERROR_SCAN_UNAVAILABLE = "ble_scan_unavailable"

        /** 扫描限流冷却时间（毫秒）：SCAN_FAILED_APPLICATION_REGISTRATION_FAILED(errorCode=2) 时，
         *  30 秒内忽略所有扫描触发源，避免短时间反复重试导致限流加剧 */
        private const val SCAN_THROTTLE_COOLDOWN_MS = 30000L
    }

    /** 扫描结果回调（旧模式，Legacy） */
    private var scanResultCallback: Callback<Map<String, String>>? = null

    /** Periodic 模式累积设备列表 */
    private val accumulatedDevices = LinkedHashMap<String, BleDevice>()

    /**
     * Counts ticks of the LONG_RUNNING watchdog since it was last scheduled; startScanInternal
     * resets it to 0 each time it schedules that task.
     */
    private var retryScanTimes = 0
    /**
     * Set by both start entry points and cleared by stopScan, so recoverScan refuses to run and
     * isBleOpen returns false after a stop.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Fetched fresh in startScanInternal and nulled by stopScanInternal; scanOnce returns false
     * while it is null, so a watchdog tick that runs after a stop fails instead of restarting the
     * scan.
     */
    private var bluetoothLeScanner: BluetoothLeScanner? = null

    /** 长扫描监测任务（LONG_RUNNING 模式使用） */
    private var monitorScanInvalidTask: ScheduledFuture<*>? = null

    /** 超时任务（timeoutMs 驱动） */
    private var timeoutTask: ScheduledFuture<*>? = null

    /** 周期输出任务（Periodic 模式使用） */
    private var periodicTask: ScheduledFuture<*>? = null

    /** BLE 状态监控器 */
    private var bleStatusMonitor: BleStatusMonitor? = null

    /** 扫描请求是否激活（调用过 startScan 且尚未 stopScan） */
    @Volatile
    private var scanRequested: Boolean = false

    /** 当前实际扫描状态 */
    @Volatile
    private var scanning: Boolean = false

    /** 回调：扫描成功启动后调用 */
    private var scanStartedListener: (() -> Unit)? = null

    /** 扫描限流冷却截止时间（毫秒时间戳），> 0 表示当前处于限流冷却期 */
    @Volatile
    private var scanThrottledUntilTime: Long = 0L

    /**
     * BLE 蓝牙服务 UUID。
     * App 侧通过此 UUID 作为 ScanFilter 过滤，确保扫描只命中目标设备。
     */
    private val serviceUuid: UUID = UUID.fromString(convertTo128BitUUID("FE3C"))

    // -------------------------- ScanCallback --------------------------

    private val scanCallback = object : ScanCallback() {

        // Batched reports are replayed one by one through onScanResult with callbackType -1, so
        // they pass the same UUID check and decoding as single results, and the -1 marks them in
        // the trace line.
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            if (!results.isNullOrEmpty()) {
                DingerTraceUtils.i(TAG, "[onBatchScanResults] ${results.size}")
                for (scanResult in results) {
                    this.onScanResult(-1, scanResult)
                }
            } else {
                DingerTraceUtils.i(TAG, "[onBatchScanResults] empty")
            }
        }

        // Any failure clears scanning so a later startScanInternal or recoverScan is not skipped
        // as a duplicate; the platform code is forwarded as decimal text to the ScanMode callback,
        // and legacy sessions get nothing here.
        override fun onScanFailed(errorCode: Int) {
            DingerTraceUtils.i(TAG, "[onScanFailed] errorCode: $errorCode")
            scanning = false
            dispatchError(errorCode.toString(), "BLE scan failed")

            // SCAN_FAILED_APPLICATION_REGISTRATION_FAILED (errorCode=2)：
            // 此时立即停止监测定时器，避免反复重试导致限流加剧，并进入冷却期。
            if (errorCode == 2) {
                DingerTraceUtils.i(TAG, "[onScanFailed] SCAN_FAILED_APPLICATION_REGISTRATION_FAILED, stop all retry tasks to avoid throttle")
                stopMonitorTask("onScanFailed_registration_failed")
                // Example: a failure at time T blocks every startScanInternal call until T+30000
                // ms; a call at T+10000 logs 20000 ms remaining and returns false. suspendScan and
                // stopScan reset this value to 0.
                scanThrottledUntilTime = System.currentTimeMillis() + SCAN_THROTTLE_COOLDOWN_MS
                DingerTraceUtils.i(TAG, "[onScanFailed] scan throttle cooldown set: ${SCAN_THROTTLE_COOLDOWN_MS}ms")
                DingerAlarmUtil.alarmOnce("ble_scan_throttled", "BLE扫描被系统限流，errorCode=$errorCode")
            }
        }

        /**
         * BLE 扫描结果回调：校验服务 UUID，解析厂商数据，
         * 构造 Map<String, String> 后分发。
         */
        @SuppressLint("MissingPermission")
        override fun onScanResult(callbackType: Int, scanResult: ScanResult?) {
            logBle5ExtendedInfo(scanResult)
            val scanRecord = scanResult?.scanRecord
            val serviceUuids = scanRecord?.serviceUuids
            // With a null scanRecord the UUID checks are skipped, but the manufacturer-data check
            // below then returns because data is null. Only the first advertised service UUID is
            // compared with serviceUuid, so a device that lists the target UUID second is dropped.
            if (scanRecord != null) {
                if (serviceUuids.isNullOrEmpty() || serviceUuids[0] == null) {
                    DingerTraceUtils.i(TAG, "[onScanResult] no service ${scanRecord.deviceName}")
                    return
                } else if (serviceUuid != serviceUuids[0].uuid) {
                    DingerTraceUtils.i(TAG, "[onScanResult] service wrong: ${scanRecord.deviceName}-${serviceUuids[0].uuid}")
                    return
                }
            }
            val data = scanRecord?.getManufacturerSpecificData()
            if (data == null || data.size() == 0) {
                DingerTraceUtils.i(TAG, "[onScanResult] info is not available")
                return
            }

            val size = data.size()
            // Every manufacturer entry of exactly 20 bytes is decoded and dispatched on its own,
            // so one advertisement carrying two such entries produces two dispatches with the same
            // mac and rssi.
            for (i in 0 until size) {
                val info = data.valueAt(i)
                if (info != null && info.size == MIN_MANUFACTURER_INFO_LENGTH) {
                    val manufactureMap = decodeManufactureData(bytesToHex(info))
                    if (!manufactureMap.isNullOrEmpty()) {
                        // 将 rssi 和 mac 写入查表
                        val device = scanResult!!.device
                        device?.let {
                            // These keys are added after decoding, giving dispatchDevice sn,
                            // devId, devServId, major and minor plus mac, name and rssi; with a
                            // null device only rssi is added and dispatchDevice falls back to
                            // empty strings for mac and name.
                            manufactureMap["deviceMac"] = device.address
                            manufactureMap["deviceName"] = device.name ?: ""
                        }
                        manufactureMap["rssi"] = scanResult.rssi.toString()
                        DingerTraceUtils.i(TAG, "[onScanResult] callbackType=$callbackType sn=${manufactureMap["sn"]} devId=${manufactureMap["devId"]} devServId=${manufactureMap["devServId"]} mac=${manufactureMap["deviceMac"]} rssi=${manufactureMap["rssi"]}")
                        dispatchDevice(manufactureMap)
                    } else {
                        DingerTraceUtils.i(TAG, "[onScanResult] manufactureMap is empty!")
                    }
                } else {
                    // data 长度不是 20 字节 →解析失败，跳过
                    DingerTraceUtils.i(TAG, "[onScanResult] data.length != 20")
                }
            }
        }
    }

    // -------------------------- 新模式扫描入口 --------------------------

    /**
     * 新模式 startScan：结果通过 [ScanMode] 回调分发，不使用 scanResultCallback。
     * [scanStartedListener] 在扫描成功启动后调用。
     * 若扫描启动时立即失败（蓝牙/权限未就绪），dispatchError + stopScan。
     */
    @SuppressLint("MissingPermission")
    @Synchronized
    fun startScan(reason: String, scanStartedListener: (() -> Unit)? = null) {
        // Permission and adapter failures return before scanRequested is set and before the status
        // monitor is attached, so recoverScan will ignore this session.
        val context = Doraemon.getContext()

        // 权限检查
        if (!hasScanPermission(context)) {
            DingerTraceUtils.i(TAG, "[startScan] BLE scan permission denied")
            dispatchError(ERROR_SCAN_PERMISSION_DENIED, "BLE scan permission denied")
            return
        }

        // 初始化蓝牙
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        if (bluetoothManager == null) {
            DingerTraceUtils.i(TAG, "[startScan] bluetoothManager is null!")
            dispatchError("-1", "bluetoothManager is null")
            return
        }
        bluetoothAdapter = bluetoothManager.adapter
        if (bluetoothAdapter == null) {
            DingerTraceUtils.i(TAG, "[startScan] bluetoothAdapter is null!")
            dispatchError("-1", "bluetoothAdapter is null")
            return
        }

        // Kept in a field so recoverScan can call it again after every successful restart, not
        // only after this first start.
        this.scanStartedListener = scanStartedListener
        scanRequested = true

        if (bleStatusMonitor == null) {
            bleStatusMonitor = BleStatusMonitor(this)
            bleStatusMonitor?.startMonitor(context)
        }
        // Timeout and periodic output are armed only after a successful start; the timeout counts
        // from here and recoverScan does not re-arm it.
        val scanStarted = startScanInternal(reason)
        if (scanStarted) {
            scanStartedListener?.invoke()
            scheduleTimeout()
            schedulePeriodicIfNeeded()
            // 注意：monitorScanInvalidTask 为 LONG_RUNNING 专属，在 startScanInternal() 内部启动
        } else {
            DingerTraceUtils.i(TAG, "[startScan] bluetooth not ready, fail session=$sessionId")
            dispatchError(ERROR_SCAN_UNAVAILABLE, "Bluetooth is not enabled")
            // A throttled start also lands here and is reported with the same
            // ERROR_SCAN_UNAVAILABLE code; the stop is then handed to BleScanner.stopScan with
            // this session's id rather than done locally.
            BleScanner.stopScan(sessionId, "bluetooth_not_ready")
        }
    }

    // -------------------------- 旧模式扫描入口 --------------------------

    /**
     * Legacy startScan：结果通过 scanResultCallback 分发。
     * 每次扫描到设备都会回调 [scanResultCallback]。
     */
    @SuppressLint("MissingPermission")
    @Synchronized
    fun startScanLegacy(
        reason: String,
        scanResultCallback: Callback<Map<String, String>>,
        scanStartedListener: (() -> Unit)?,
    ) {
        // Same checks as startScan, but errors go straight to the given callback because
        // dispatchError delivers nothing when mode is null.
        val context = Doraemon.getContext()

        if (!hasScanPermission(context)) {
            DingerTraceUtils.i(TAG, "[startScan] BLE scan permission denied")
            scanResultCallback.onException(
                ERROR_SCAN_PERMISSION_DENIED, "BLE scan permission denied"
            )
            return
        }

        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        if (bluetoothManager == null) {
            DingerTraceUtils.i(TAG, "[startScan] bluetoothManager is null!")
            scanResultCallback.onException("-1", "bluetoothManager is null")
            return
        }
        bluetoothAdapter = bluetoothManager.adapter
        if (bluetoothAdapter == null) {
            DingerTraceUtils.i(TAG, "[startScan] bluetoothAdapter is null!")
            scanResultCallback.onException("-1", "bluetoothAdapter is null")
            return
        }

        this.scanResultCallback = scanResultCallback
        this.scanStartedListener = scanStartedListener
        scanRequested = true

        if (bleStatusMonitor == null) {
            bleStatusMonitor = BleStatusMonitor(this)
            bleStatusMonitor?.startMonitor(context)
        }
        // A false result here is not turned into an error callback, though scanOnce reports its
        // own exceptions to scanResultCallback; no timeout or periodic task is scheduled, and
        // scanRequested stays true so the status monitor can still retry through recoverScan.
        val scanStarted = startScanInternal(reason)
        if (scanStarted) {
            scanStartedListener?.invoke()
        }
    }

    /** 根据扫描模式分发扫描到的设备 */
    private fun dispatchDevice(manufactureMap: Map<String, String>) {
        val scanMode = mode
        // Legacy path: the raw map, major and minor included, goes to scanResultCallback; with no
        // callback the platform scan is stopped rather than decoding results nobody receives.
        if (scanMode == null) {
            // 旧模式：通过 scanResultCallback 回调，无回调时停止扫描
            if (scanResultCallback != null) {
                scanResultCallback!!.onSuccess(manufactureMap)
            } else {
                DingerTraceUtils.i(TAG, "[onScanResult] mScanResultCallback is null!")
                bluetoothLeScanner?.let { scanner ->
                    try {
                        scanner.stopScan(scanCallback)
                    } catch (e: SecurityException) {
                        DingerTraceUtils.i(TAG, "[onScanResult] e: ${e.message}")
                    }
                }
            }
            return
        }
        // 组装 BleDevice
        val sn = manufactureMap["sn"]?.takeIf { it.isNotBlank() } ?: "unknown"
        val devId = manufactureMap["devId"] ?: ""
        val devServId = manufactureMap["devServId"] ?: ""
        val deviceMac = manufactureMap["deviceMac"] ?: ""
        val rssi = manufactureMap["rssi"]?.toIntOrNull() ?: 0
        val deviceName = manufactureMap["deviceName"] ?: ""
        val device = BleDevice(sn, devId, devServId, deviceMac, rssi, deviceName)
        when (scanMode) {
            is ScanMode.Targeted -> {
                // Devices whose sn matchesSn rejects are dropped without a callback; a match is
                // reported and then the whole session is stopped through BleScanner.
                if (matchesSn(device.sn, scanMode.targetSn)) {
                    scanMode.callback.onDeviceFound(device)
                    // 找到目标，立即停止扫描
                    BleScanner.stopScan(sessionId, "target_found")
                }
            }
            is ScanMode.Incremental -> {
                // Every decoded advertisement is forwarded, so the same device is reported again
                // each time it advertises.
                scanMode.callback.onDeviceFound(device)
            }
            is ScanMode.Periodic -> {
                // Keyed by sn: a repeat advertisement replaces the stored device and its rssi but
                // keeps its original place in the LinkedHashMap order. The lock is shared with the
                // periodic task and stopScan.
                synchronized(accumulatedDevices) {
                    accumulatedDevices[sn] = device
                }
            }
        }
    }

    /** 错误分发：根据 ScanMode 分发错误事件 */
    private fun dispatchError(errorCode: String, errorMessage: String) {
        // Legacy sessions get their errors only where startScanLegacy and scanOnce call
        // scanResultCallback directly.
        val scanMode = mode
        when (scanMode) {
            is ScanMode.Targeted -> scanMode.callback.onError(errorCode, errorMessage)
            is ScanMode.Incremental -> scanMode.callback.onError(errorCode, errorMessage)
            is ScanMode.Periodic -> scanMode.callback.onError(errorCode, errorMessage)
            null -> {}  // Legacy 模式：不在此分发
        }
    }

    /** 设置超时任务，到期后 dispatchError("timeout") + stopScan */
    private fun scheduleTimeout() {
        // A timeoutMs of 0 or less disables the timeout; e.g. 15000 fires once, 15 s after a
        // successful startScan, reports "timeout" to the mode callback, then hands the stop to
        // BleScanner.
        if (timeoutMs <= 0) return
        timeoutTask = TimerTool.getInstance().schedule(object : TimerTask() {
            override fun run() {
                DingerTraceUtils.i(TAG, "[timeout] session=$sessionId timeoutMs=$timeoutMs")
                dispatchError("timeout", "scan timeout")
                BleScanner.stopScan(sessionId, "timeout")
            }
        }, timeoutMs)
    }

    /** 设置周期输出定时器（仅 Periodic 模式） */
    private fun schedulePeriodicIfNeeded() {
        // The null check keeps recoverScan from stacking a second timer, since suspendScan leaves
        // periodicTask running. Example: intervalMs 5000 emits the first snapshot at 5 s and then
        // every 5 s, empty lists included, until stopScan cancels it.
        if (mode !is ScanMode.Periodic || periodicTask != null) return
        // mode is a val, so the type check above smart-casts it and periodic can be used as
        // ScanMode.Periodic inside the timer.
        val periodic = mode
        periodicTask = TimerTool.getInstance().scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                synchronized(accumulatedDevices) {
                    // toList copies the values under the lock, so the callback receives a list
                    // that later additions from onScanResult do not change.
                    periodic.callback.onDevicesUpdated(accumulatedDevices.values.toList())
                }
            }
        }, periodic.intervalMs, periodic.intervalMs)
    }

    /** 实际执行 BLE 扫描（权限已通过） */
    @SuppressLint("MissingPermission")
    private fun startScanInternal(reason: String): Boolean {
        // 限流冷却检查：errorCode=2 时 30 秒内忽略所有触发源
        val now = System.currentTimeMillis()
        // The > 0 guard treats 0 as no cooldown; a false return here is indistinguishable to
        // startScan from Bluetooth being off.
        if (scanThrottledUntilTime > 0 && now < scanThrottledUntilTime) {
            DingerTraceUtils.i(TAG, "[startScan] scan throttled, cooldown remaining: ${scanThrottledUntilTime - now}ms, skip startScan for reason: $reason")
            return false
        }

        // 重复扫描检查：当前正在扫描则直接跳过
        if (isScanning()) {
            // Returning true lets callers go on as after a fresh start without restarting the
            // platform scan; recoverScan stops first so that its own call really restarts.
            DingerTraceUtils.i(TAG, "[startScan] already scanning, skip duplicate startScan for reason: $reason")
            return true
        }

        if (bluetoothAdapter == null) {
            DingerTraceUtils.i(TAG, "[startScan] mBluetoothAdapter is null!")
            return false
        }
        // The scanner is taken again on every start because stopScanInternal nulls it; it can be
        // null while the adapter is off.
        bluetoothLeScanner = bluetoothAdapter!!.bluetoothLeScanner
        if (bluetoothLeScanner == null || !bluetoothAdapter!!.isEnabled) {
            DingerTraceUtils.i(TAG, "[startScan] bluetoothLeScanner is null or isEnabled false! ble may not open!")
            return false
        }
        DingerTraceUtils.i(TAG, "[startScan] reason: $reason")

        // The filter makes the platform deliver only advertisements carrying serviceUuid, and
        // onScanResult checks the first listed UUID once more.
        val scanFilterList: MutableList<ScanFilter> = ArrayList()
        val filter = ScanFilter.Builder()
            .setServiceUuid(ParcelUuid(serviceUuid))
            .build()
        scanFilterList.add(filter)

        DingerTraceUtils.i(TAG, "[startBluetooth] startScan")
        val settings = buildScanSettings()
        // Only LONG_RUNNING sessions get the restart watchdog; any earlier one is cancelled first
        // so a recover does not leave two timers, and the retry count starts again at 0.
        if (sessionType == ScanType.LONG_RUNNING) {
            stopMonitorTask(reason)
            retryScanTimes = 0
            // getScanDuration is read as seconds; e.g. 20 gives 20000 ms as both the first delay
            // and the repeat period.
            val checkTime = DingerInnerGrayUtils.getScanDuration() * 1000L
            monitorScanInvalidTask = TimerTool.getInstance().scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    DingerTraceUtils.i(
                        TAG, "[startBluetooth] scan timeout no response, session=$sessionId "
                            + "bluetoothLeScanner=${bluetoothLeScanner.toString()} retryTimes=$retryScanTimes"
                    )
                    // 周期性重启扫描
                    val reStart = scanOnce(scanFilterList, settings, "restart")
                    // Each tick stops and restarts the platform scan with the same filters; if
                    // that fails, the watchdog cancels itself and the session is marked not
                    // scanning.
                    if (!reStart) {
                        scanning = false
                        stopMonitorTask("scan_restart_failed")
                        return
                    }
                    // Example with a 20 s period: the ticks at 20, 40 and 60 s restart normally
                    // and raise the count to 1, 2 and 3; the tick at 80 s sees 3, cancels the
                    // watchdog, restarts once with balanced settings and raises an alarm, and no
                    // further restarts follow.
                    if (retryScanTimes >= MAX_RETRY_SCAN_TIMES) {
                        stopMonitorTask("scan_timeout_max_time")
                        // 降低扫描强度
                        val lowSettings = buildLowerScanSettings()
                        val lowScanRseult = scanOnce(scanFilterList, lowSettings, "lowerScan")
                        if (!lowScanRseult) {
                            // 降强度扫描也失败，标记当前不在扫描状态
                            scanning = false
                        }
                        DingerAlarmUtil.alarmOnce("dinger_scan_time_out", "扫描设备超时")
                    }
                    retryScanTimes++
                }
            }, checkTime, checkTime)
        }
        // The initial start; because scanOnce stops before starting, any earlier registration of
        // scanCallback is cleared as well.
        val started = scanOnce(scanFilterList, settings, reason)
        scanning = started
        if (!started) {
            // Cancels the watchdog just scheduled above when the first start fails, so it does not
            // keep retrying on its own.
            stopMonitorTask("scan_start_failed")
        }
        return started
    }

    /** 构建普通扫描设置 */
    private fun buildScanSettings(): ScanSettings {
        // Low latency with no report delay delivers each advertisement at once, and ALL_MATCHES
        // reports every matching advertisement rather than only first-seen or lost devices.
        val builder = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(0L)
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)

        // setLegacy(false) also delivers extended advertisements, and PHY_LE_ALL_SUPPORTED scans
        // on every PHY the controller supports; both calls need API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0+ 支持 LE Coded PHY（长距离）和 2M PHY
            builder.setLegacy(false)
            builder.setPhy(
                ScanSettings.PHY_LE_ALL_SUPPORTED
            )
            DingerTraceUtils.i(TAG, "[buildScanSettings] BLE 5.0 extended advertising enabled")
        }
        return builder.build()
    }

    /** 构建降低扫描强度的扫描设置 */
    private fun buildLowerScanSettings(): ScanSettings {
        // Used only by the watchdog once its retries run out; balanced mode lowers the scan duty
        // cycle and, unlike buildScanSettings, keeps the default legacy-only scanning on every API
        // level.
        val builder = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
            .setReportDelay(0L)
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        DingerTraceUtils.i(TAG, "[buildLowerScanSettings]")
        return builder.build()
    }

    /** 执行一次 BLE 扫描（启动或重启） */
    @SuppressLint("MissingPermission")
    private fun scanOnce(
        filters: List<ScanFilter>,
        settings: ScanSettings,
        reason: String
    ): Boolean {
        DingerTraceUtils.i(TAG, "[scanOnce] reason: $reason")
        // A null scanner returns false without notifying any callback.
        val scanner = bluetoothLeScanner ?: return false
        return try {
            DingerTraceUtils.i(TAG, "[scanOnce] bluetoothLeScanner.stopScan")
            // Stopping first lets the same scanCallback be registered again, since starting an
            // already registered callback fails with SCAN_FAILED_ALREADY_STARTED.
            scanner.stopScan(scanCallback)
            DingerTraceUtils.i(TAG, "[scanOnce] bluetoothLeScanner.startScan")
            scanner.startScan(filters, settings, scanCallback)
            true
        } catch (securityException: SecurityException) {
            DingerTraceUtils.i(TAG, "[scanOnce] permission denied: ${securityException.message}")
            // Exceptions are reported only to scanResultCallback, so sessions started with a
            // ScanMode see just the false return.
            scanResultCallback?.onException(ERROR_SCAN_PERMISSION_DENIED, "BLE scan permission denied")
            false
        } catch (stateException: IllegalStateException) {
            DingerTraceUtils.i(TAG, "[scanOnce] bluetooth unavailable: ${stateException.message}")
            scanResultCallback?.onException(ERROR_SCAN_UNAVAILABLE, "Bluetooth is unavailable")
            false
        }
    }

    // -------------------------- 停止扫描（会话级别） --------------------------

    /**
     * 会话级别停止扫描。
     * 取消 BLE 状态监听、停止扫描、取消本会话的定时任务、清空累积设备列表和回调引用。
     */
    @SuppressLint("MissingPermission")
    @Synchronized
    fun stopScan(reason: String) {
        // 取消 BLE 状态监听
        bleStatusMonitor?.stopMonitor(Doraemon.getContext())
        // Detaching the monitor first means later Bluetooth state changes no longer reach
        // suspendScan or recoverScan; a new start builds a fresh monitor because this field is
        // null.
        bleStatusMonitor = null

        // 取消定时任务
        cancelScanMonitor(reason)
        // The watchdog is cancelled before the scanner is stopped and nulled; a tick already
        // running then fails in scanOnce because the scanner is null.
        stopScanInternal(reason)

        timeoutTask?.cancel(false)
        timeoutTask = null

        periodicTask?.cancel(false)
        periodicTask = null

        // 清空累积设备列表
        synchronized(accumulatedDevices) {
            accumulatedDevices.clear()
        }

        // 清空回调引用
        scanResultCallback = null
        scanStartedListener = null

        // Clearing scanRequested makes recoverScan ignore this session, and resetting the cooldown
        // lets a new start proceed at once.
        scanRequested = false
        bluetoothAdapter = null
        scanThrottledUntilTime = 0L
    }

    // -------------------------- BLE 状态变化恢复（BleStatusMonitor.Scanner 接口） --------------------------

    /** 判断是否有蓝牙扫描权限 */
    private fun hasScanPermission(context: Context): Boolean {
        // Android 12 and later check BLUETOOTH_SCAN; older versions check fine location, which
        // they require for BLE scan results.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            android.Manifest.permission.BLUETOOTH_SCAN
        } else {
            android.Manifest.permission.ACCESS_FINE_LOCATION
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /** BLE 状态监控器可调用的暂停扫描 */
    @Synchronized
    @SuppressLint("MissingPermission")
    override fun suspendScan(reason: String) {
        // scanRequested, timers and callbacks stay in place so recoverScan can restart with the
        // same setup; only the platform scan and the scanning flag are cleared, and the cooldown
        // is dropped.
        stopScanInternal(reason)
        // 暂停时清除限流冷却，等待恢复
        scanThrottledUntilTime = 0L
    }

    /**
     * 真正停止 BluetoothLeScanner + 清除扫描状态。
     * 内部私有实现，不直接被外部调用。
     */
    @SuppressLint("MissingPermission")
    private fun stopScanInternal(reason: String) {
        DingerTraceUtils.i(TAG, "[stopScanInternal] reason: $reason")
        // The inner catch swallows stopScan failures, such as a SecurityException or Bluetooth
        // being off, so the scanner is still nulled and scanning is cleared in every case.
        try {
            if (bluetoothLeScanner != null) {
                try {
                    DingerTraceUtils.i(TAG, "[stopScanInternal] bluetoothLeScanner.stopScan")
                    bluetoothLeScanner!!.stopScan(scanCallback)
                } catch (e: Exception) {
                    DingerTraceUtils.i(TAG, "[stopScanInternal] e: ${e.message}")
                }
                bluetoothLeScanner = null
            }
        } catch (e: Exception) {
            DingerTraceUtils.i(TAG, "[stopScanInternal] bluetoothLeScanner.stopScan error: ${e.message}")
        }
        scanning = false
    }

    /** 停止监测定时任务 */
    private fun stopMonitorTask(reason: String) {
        // cancel(false) lets a tick already running finish; clearing the field lets the next
        // LONG_RUNNING start schedule a fresh task.
        monitorScanInvalidTask?.let {
            DingerTraceUtils.i(TAG, "[stopScanTask] reason: $reason")
            it.cancel(false)
            monitorScanInvalidTask = null
        }
    }

    /** 取消 BLE 扫描定时任务 */
    private fun cancelScanMonitor(reason: String) {
        // Only stopScan uses this wrapper, and it cancels the same watchdog as stopMonitorTask.
        stopMonitorTask(reason)
    }

    /** BLE 状态监控器可调用的恢复扫描 */
    @Synchronized
    @SuppressLint("MissingPermission")
    override fun recoverScan(reason: String): Boolean {
        // Only a session between a successful request in startScan and stopScan is restarted;
        // early failures in startScan never set the flag.
        if (!isScanRequested()) {
            DingerTraceUtils.i(TAG, "[recoverScan] scan request is inactive, ignore: $reason")
            return false
        }
        // bluetoothAdapter is set only by the start entry points and cleared by stopScan.
        if (bluetoothAdapter == null) {
            DingerTraceUtils.i(TAG, "[recoverScan] bluetoothAdapter is null, ignore: $reason")
            return false
        }
        // 恢复扫描前先停止当前扫描，避免重复调用 startScan
        if (isScanning()) {
            // Without this stop, startScanInternal would see scanning as true and return without
            // restarting the platform scan.
            stopScanInternal(reason)
        }
        // A throttled session or a disabled adapter makes this false. The timeout task keeps
        // running from the original start, and scanStartedListener runs again after each success.
        val scanStarted = startScanInternal(reason)
        if (scanStarted) {
            this.scanStartedListener?.invoke()
            // 周期输出任务未注册时补注册
            schedulePeriodicIfNeeded()
            // 注意：monitorScanInvalidTask 为 LONG_RUNNING 专属，在 startScanInternal() 内部启动
        }
        return scanStarted
    }

    /** 扫描请求是否激活 */
    override fun isScanRequested(): Boolean {
        // Like scanning, the field is volatile because it is read here without the session lock.
        return scanRequested
    }

    /** 当前实际扫描状态 */
    fun isScanning(): Boolean {
        return scanning
    }

    /** 判断蓝牙模块是否开启 */
    fun isBleOpen(): Boolean {
        // Returns false after stopScan even while Bluetooth is on, because stopScan clears the
        // adapter.
        return bluetoothAdapter != null && bluetoothAdapter!!.isEnabled
    }

    /** 判断定位服务是否打开，无法判断时视为打开 */
    override fun isLocationEnable(): Boolean {
            // A missing LocationManager returns true, so location is reported as on when it cannot
            // be checked.
            val locationManager =
                Doraemon.getContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                    ?: return true
            // API 28 adds isLocationEnabled; earlier versions count location as on if either the
            // GPS or the network provider is enabled, and an exception while asking also counts as
            // on.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                locationManager.isLocationEnabled
            } else {
                try {
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                } catch (e: Exception) {
                    DingerTraceUtils.i(TAG, "[isLocationEnable] e: ${e.message}")
                    true
                }
            }
        }

    // -------------------------- BLE 5.0 扩展信息解析 --------------------------

    /**
     * 读取 BLE 5.0 扩展信息（Android 8.0+），仅在异常时记录日志。
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun logBle5ExtendedInfo(scanResult: ScanResult?) {
        if (scanResult == null) return
        try {
            val device = scanResult.device
            val deviceAddress = device?.address
            val deviceName = scanResult.scanRecord?.deviceName
        } catch (e: Exception) {
            // 不影响扫描回调
            DingerTraceUtils.i(TAG, "[BLE5] logBle5ExtendedInfo exception: ${e.message}")
        }
    }

    /** PHY 类型转字符串（调试用） */
    private fun phyToString(phy: Int): String = when (phy) {
        BluetoothDevice.PHY_LE_1M -> "LE_1M"
        BluetoothDevice.PHY_LE_2M -> "LE_2M"
        BluetoothDevice.PHY_LE_CODED -> "LE_CODED"
        ScanResult.PHY_UNUSED -> "UNUSED"
        else -> "UNKNOWN($phy)"
    }

    // -------------------------- 扫描结果处理 --------------------------

    /** 字节数组转大写十六进制字符串 */
    private fun bytesToHex(data: ByteArray?): String {
        // Null or empty input gives "", which decodeManufactureData rejects as shorter than 40.
        // Each byte is masked with 0xFF so negative bytes print as two digits: -1 becomes "FF" and
        // 10 becomes "0A".
        if (data == null || data.isEmpty()) {
            return ""
        }
        val sb = StringBuilder(data.size * 2)
        for (b in data) {
            sb.append(String.format("%02X", b.toInt() and 0xFF))
        }
        return sb.toString()
    }

    /**
     * Expands a 16-bit short UUID into the Bluetooth Base UUID; e.g. "1234" becomes
     * "00001234-0000-1000-8000-00805f9b34fb".
     */
    private fun convertTo128BitUUID(baseUUID: String): String =
        "0000$baseUUID-0000-1000-8000-00805f9b34fb"

    /**
     * 从厂商数据的十六进制串中解析设备信息：sn, devId, devServId, major, minor。
     * deviceMac、deviceName 和 rssi 由调用方额外填入。
     */
    private fun decodeManufactureData(hex: String?): MutableMap<String, String>? {
        // Offsets count hex characters, two per byte, so 40 characters are 20 bytes; a longer
        // string is accepted, and characters past index 30 are ignored.
        if (hex == null || hex.length < 40) {
            DingerTraceUtils.i(TAG, "[decodeManufactureData] data len is error!")
            return null
        }
        val result = HashMap<String, String>()

        // sn: hex[22..30] → 4 字节，每字节一个 ASCII 字符
        val snHex = hex.substring(22, 30)
        val snBuilder = StringBuilder()
        var i = 0
        while (i < snHex.length) {
            snBuilder.append(FocusUtils.toInt(snHex.substring(i, i + 2), 16).toChar())
            i += 2
        }
        result["sn"] = snBuilder.toString()

        // devId is bytes 3 to 6 and devServId bytes 7 to 10, both kept as uppercase hex; bytes 0
        // to 2 are not read.
        result["devId"] = hex.substring(6, 14)
        result["devServId"] = hex.substring(14, 22)
        // major and minor reuse the sn bytes, split in halves and kept as hex; with the example
        // above they are "4142" and "4344".
        result["major"] = hex.substring(22, 26)
        result["minor"] = hex.substring(26, 30)

        return result
    }
}
