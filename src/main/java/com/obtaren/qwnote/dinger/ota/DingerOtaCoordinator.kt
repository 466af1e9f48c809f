/*
 * Runs one firmware update at a time for a connected device, from the first request to the device
 * coming back online. `start` claims the single `activeTask` slot and reserves the device. It then
 * moves through a chain of callbacks: device status check, server task creation, firmware
 * download, an optional hotspot join, and the on-device transfer. After the transfer it waits for
 * the device to reconnect. Every step carries its task id and drops out once that task has been
 * cleared, so late callbacks from a stopped or failed run do nothing. Every progress or result
 * event is merged into a snapshot and sent to listeners; `stop` or any finish path clears the
 * slot, releases Wi-Fi and the device reservation, and cancels the reconnect timer.
 */
package com.obtaren.qwnote.dinger.ota

import com.obtaren.qwnote.dinger.DingerDeviceStatus
import com.obtaren.qwnote.dinger.DingerIds
import com.obtaren.qwnote.dinger.DingerOtaUpgradePackage
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The device is fetched again from `deviceProvider` at each step, so a step may see a different
 * device than the one that started the run. Each step checks the id and connected state before
 * touching it.
 */
internal class DingerOtaCoordinator(
    private val firmwareDirectory: File,
    private val taskProvider: DingerOtaTaskProvider,
    private val deviceProvider: () -> DingerOtaDevice?,
    private val downloader: DingerOtaPackageDownloader,
    private val wifiConnector: DingerOtaWifiConnector,
    private val scheduleReconnectTimeout: (Runnable, Long) -> Unit,
    private val cancelReconnectTimeout: (Runnable) -> Unit,
    private val requestReconnect: () -> Unit
) {
    /**
     * The id is unique per run and is how callbacks tell whether their run is still current.
     * `phase` and `wifiResourcesActive` are changed only while holding `lock`, except where a
     * callback reads `phase` after copying the task out.
     */
    private data class ActiveTask(
        val id: Long,
        val request: DingerOtaRequest,
        var phase: OtaPhase,
        var wifiResourcesActive: Boolean = false
    )

    /**
     * Phases advance in declaration order. Wi-Fi runs pass through `CONNECTING_WIFI`, while BLE
     * runs go straight from `DOWNLOADING` to `TRANSFERRING`.
     */
    private enum class OtaPhase {
        PREREQUISITE,
        DOWNLOADING,
        CONNECTING_WIFI,
        TRANSFERRING,
        AWAITING_RECONNECT
    }

    /**
     * Guards `activeTask`, `nextTaskId`, `snapshot` and each task's Wi-Fi flag. Listener callbacks
     * and device calls are made after leaving the lock.
     */
    private val lock = Any()
    private val listeners = CopyOnWriteArrayList<DingerOtaStateListener>()
    /**
     * Holds the merge of every event published for the current run. A later value for the same key
     * replaces the earlier one, so "stage" always holds the last stage sent.
     */
    private val snapshot = mutableMapOf<String, Any>()
    /**
     * A single shared instance, so each `cancelReconnectTimeout` call removes the same Runnable
     * that `scheduleReconnectTimeout` queued.
     */
    private val reconnectTimeoutTask = Runnable { onReconnectTimeout() }

    private var nextTaskId = 0L
    private var activeTask: ActiveTask? = null

    fun addListener(listener: DingerOtaStateListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: DingerOtaStateListener) {
        listeners.remove(listener)
    }

    /**
     * With no run active it reports inactive with an empty map, even if stale entries were left
     * behind. Otherwise it returns a copy, so callers can't mutate the live snapshot.
     */
    fun snapshot(): DingerOtaSnapshot {
        synchronized(lock) {
            if (activeTask == null) {
                return DingerOtaSnapshot(false, emptyMap())
            }
            return DingerOtaSnapshot(true, LinkedHashMap(snapshot))
        }
    }

    /**
     * True only after a transfer succeeded and the device with a matching id has not yet come
     * back.
     */
    fun isReconnectPending(deviceId: String): Boolean {
        synchronized(lock) {
            return activeTask?.let {
                it.phase == OtaPhase.AWAITING_RECONNECT &&
                    DingerIds.matches(it.request.deviceId, deviceId)
            } == true
        }
    }

    /**
     * A reconnect of the matching device in `AWAITING_RECONNECT` counts as a successful install.
     * It publishes "done" and 100% overall, then finishes the run; all other connects are ignored.
     */
    fun onDeviceConnected(device: DingerOtaDevice) {
        val task = synchronized(lock) {
            val current = activeTask ?: return
            if (current.phase != OtaPhase.AWAITING_RECONNECT ||
                !DingerIds.matches(current.request.deviceId, device.deviceId)
            ) {
                return
            }
            current
        }

        device.reserveOta()
        cancelReconnectTimeout(reconnectTimeoutTask)
        publishValue(task.id, STAGE_INSTALLING, KEY_INSTALLING, INSTALLING_DONE)
        publishProgress(task.id, STAGE_OVERALL_PROGRESS, KEY_OVERALL_PROGRESS, 1f)
        finishSuccess(task.id)
    }

    /**
     * The phase is read after the lock is released, so it reflects the task as it was when copied
     * out. Disconnects of other device ids are ignored.
     */
    fun onDeviceDisconnected(deviceId: String) {
        val task = synchronized(lock) {
            val current = activeTask ?: return
            if (!DingerIds.matches(current.request.deviceId, deviceId)) {
                return
            }
            current
        }
        when (task.phase) {
            OtaPhase.TRANSFERRING -> finishFailure(
                task.id,
                ERROR_SYNC_FAILED,
                "device disconnected during OTA"
            )
            // A disconnect while waiting is expected during the reboot. It only asks for another
            // reconnect, and the five-minute timer already scheduled still bounds the wait.
            OtaPhase.AWAITING_RECONNECT -> requestReconnect()
            OtaPhase.PREREQUISITE,
            OtaPhase.DOWNLOADING,
            OtaPhase.CONNECTING_WIFI -> finishFailure(
                task.id,
                ERROR_DEVICE_STATUS,
                "device disconnected during OTA"
            )
        }
    }

    /**
     * Argument and device checks report through the callback before any state changes. A second
     * start while a run is active is rejected with "4" and leaves the running task untouched.
     */
    fun start(request: DingerOtaRequest, callback: Callback<Unit>) {
        if (request.deviceId.isBlank() || request.version.isBlank()) {
            callback.onException(ERROR_PARAMS, "deviceId or version is empty")
            return
        }
        val device = deviceProvider()
        if (device?.connected != true || !DingerIds.matches(request.deviceId, device.deviceId)) {
            callback.onException(ERROR_PARAMS, "device is not connected")
            return
        }
        if (device.busy) {
            callback.onException("4", "device is busy")
            return
        }

        // The check for an existing task and the claim of the slot happen under one lock, so two
        // concurrent starts cannot both create a run.
        val task = synchronized(lock) {
            if (activeTask != null) {
                null
            } else {
                nextTaskId += 1L
                // A negative battery condition becomes 0, and any requested type other than "wifi"
                // becomes "ble". For example, "WIFI" or "" both run as BLE.
                val normalized = request.copy(
                    batteryCondition = request.batteryCondition.coerceAtLeast(0),
                    requestedType = if (request.requestedType == OTA_TYPE_WIFI) {
                        OTA_TYPE_WIFI
                    } else {
                        OTA_TYPE_BLE
                    }
                )
                val current = ActiveTask(nextTaskId, normalized, OtaPhase.PREREQUISITE)
                activeTask = current
                snapshot.clear()
                current
            }
        } ?: run {
            callback.onException("4", "OTA is already running")
            return
        }

        // The caller hears success as soon as the run is claimed, before any device check. Overall
        // progress starts at 0.05 and the prerequisite stage at 0.5.
        device.reserveOta()
        callback.onSuccess(Unit)
        publishProgress(task.id, STAGE_OVERALL_PROGRESS, KEY_OVERALL_PROGRESS, OVERALL_CONNECT_PASS)
        publishProgress(
            task.id,
            STAGE_PREREQUISITE,
            KEY_PREREQUISITE,
            PREREQUISITE_CONNECT_PASS
        )
        queryDeviceStatus(task, device)
    }

    /**
     * Clears the slot before cleanup, so every pending callback of this run then fails its id
     * check and publishes nothing. No result event is sent for a stopped run, and the callback
     * always succeeds, even when nothing was running.
     */
    fun stop(callback: Callback<Unit>) {
        val task = synchronized(lock) {
            val current = activeTask
            activeTask = null
            snapshot.clear()
            current
        }

        cancelReconnectTimeout(reconnectTimeoutTask)
        downloader.cancel()
        // The device is told to abort only when a transfer is actually running on it.
        if (task?.phase == OtaPhase.TRANSFERRING) {
            deviceProvider()
                ?.takeIf { DingerIds.matches(task.request.deviceId, it.deviceId) }
                ?.stopOta()
        }
        task?.let { releaseWifiResources(it) }
        deviceProvider()
            ?.takeIf { task != null && DingerIds.matches(task.request.deviceId, it.deviceId) }
            ?.releaseOta()
        callback.onSuccess(Unit)
    }

    /**
     * The run fails if the device is syncing files, its audio status is not "idle", or its battery
     * is below the requested condition. Passing raises overall progress to 0.10, completes the
     * prerequisite stage, and goes on to create the server task.
     */
    private fun queryDeviceStatus(task: ActiveTask, device: DingerOtaDevice) {
        device.queryDeviceStatus(object : Callback<DingerDeviceStatus> {
            override fun onSuccess(status: DingerDeviceStatus) {
                if (!isActive(task.id)) {
                    return
                }
                if (device.fileSyncing || status.recordingStatus.audioStatus != DEVICE_STATUS_IDLE) {
                    finishFailure(
                        task.id,
                        ERROR_DEVICE_BUSY,
                        "device is busy: ${status.recordingStatus.audioStatus}"
                    )
                    return
                }
                // With a condition of 20, a battery of 15 fails and 20 passes; a condition of 0
                // passes any non-negative reading.
                if (status.batteryPercent < task.request.batteryCondition) {
                    finishFailure(
                        task.id,
                        ERROR_BATTERY_LOW,
                        "battery ${status.batteryPercent} is below ${task.request.batteryCondition}"
                    )
                    return
                }
                publishProgress(task.id, STAGE_OVERALL_PROGRESS, KEY_OVERALL_PROGRESS, OVERALL_IDLE_PASS)
                publishProgress(task.id, STAGE_PREREQUISITE, KEY_PREREQUISITE, 1f)
                createUpgradeTask(task)
            }

            // No id check is needed here because `finishFailure` ignores task ids that are no
            // longer active.
            override fun onException(code: String, message: String) {
                finishFailure(
                    task.id,
                    ERROR_DEVICE_STATUS,
                    "device status failed: $code $message"
                )
            }
        })
    }

    /**
     * The phase changes to `DOWNLOADING` only if the run is still current, so a run stopped while
     * the server call was pending never starts a download.
     */
    private fun createUpgradeTask(task: ActiveTask) {
        taskProvider.create(task.request, object : Callback<DingerOtaUpgradePackage> {
            override fun onSuccess(upgradePackage: DingerOtaUpgradePackage) {
                if (!updatePhase(task.id, OtaPhase.DOWNLOADING)) {
                    return
                }
                downloadFirmware(task, upgradePackage.downloadUrl)
            }

            override fun onException(code: String, message: String) {
                finishFailure(
                    task.id,
                    ERROR_CREATE_SERVER_TASK,
                    "create OTA task failed: $code $message"
                )
            }
        })
    }

    /**
     * The firmware is written to a file named from the device id and version. Download progress
     * drives both the download stage and the overall bar, and success hands the file to the
     * transfer step.
     */
    private fun downloadFirmware(task: ActiveTask, url: String) {
        val target = File(firmwareDirectory, firmwareFileName(task.request))
        downloader.download(url, target, object : DingerOtaDownloadListener {
            override fun onProgress(progress: Int) {
                // At 50%, ratio is 0.5, so the download stage gets 0.5 × 0.2 / 0.9 ≈ 0.111 and
                // overall progress gets 0.10 + 0.5 × 0.2 = 0.20.
                val ratio = progress.coerceIn(0, 100) / 100f
                // The download stage value is the overall share divided by 0.9;
                // the download part ends at 0.2 / 0.9 (0.22222224f).
                publishProgress(
                    task.id,
                    STAGE_DOWNLOAD_PROGRESS,
                    KEY_DOWNLOAD_PROGRESS,
                    ratio * OVERALL_DOWNLOAD_WEIGHT / 0.9f
                )
                publishProgress(
                    task.id,
                    STAGE_OVERALL_PROGRESS,
                    KEY_OVERALL_PROGRESS,
                    ratio * OVERALL_DOWNLOAD_WEIGHT + OVERALL_IDLE_PASS
                )
            }

            // Pins both bars to their end-of-download values in case the last progress report was
            // below 100%.
            override fun onSuccess(file: File) {
                publishProgress(task.id, STAGE_DOWNLOAD_PROGRESS, KEY_DOWNLOAD_PROGRESS, 0.22222224f)
                publishProgress(task.id, STAGE_OVERALL_PROGRESS, KEY_OVERALL_PROGRESS, OVERALL_DOWNLOAD_END)
                startDeviceTransfer(task, file)
            }

            override fun onFailure(message: String) {
                finishFailure(task.id, ERROR_DOWNLOAD_FAILED, message)
            }
        })
    }

    /**
     * Checks the device again because it may have dropped during the download. The request type
     * chosen in `start` picks between a hotspot transfer and a direct transfer.
     */
    private fun startDeviceTransfer(task: ActiveTask, file: File) {
        val device = deviceProvider()
        if (device?.connected != true || !DingerIds.matches(task.request.deviceId, device.deviceId)
        ) {
            finishFailure(task.id, ERROR_DEVICE_STATUS, "device disconnected before OTA transfer")
            return
        }
        if (task.request.requestedType == OTA_TYPE_WIFI) {
            startWifiTransfer(task, file, device)
        } else {
            startNativeTransfer(task, file, null)
        }
    }

    /**
     * The Wi-Fi flag is set before the hotspot is requested, so any finish path from here on
     * disconnects Wi-Fi and closes the hotspot.
     */
    private fun startWifiTransfer(task: ActiveTask, firmware: File, device: DingerOtaDevice) {
        if (!updatePhase(task.id, OtaPhase.CONNECTING_WIFI)) {
            return
        }
        synchronized(lock) {
            activeTask?.takeIf { it.id == task.id }?.wifiResourcesActive = true
        }
        device.openOtaWifiAccessPoint(object : Callback<DingerOtaWifiAccessPoint> {
            override fun onSuccess(point: DingerOtaWifiAccessPoint) {
                // The run ended while the hotspot was opening; this closes the hotspot that was
                // just opened, since the flag was already handled by the cleanup of that run.
                if (!isActive(task.id)) {
                    device.closeOtaWifiAccessPoint()
                    return
                }
                wifiConnector.connect(point, object : DingerOtaWifiConnectionListener {
                    override fun onConnected() {
                        startNativeTransfer(task, firmware, point)
                    }

                    override fun onConnectionFailed() {
                        finishWifiConnectionFailure(task.id, "join device hotspot failed")
                    }

                    // Losing the hotspot link after joining fails the run with a device status
                    // error, whatever phase it reached.
                    override fun onDisconnected() {
                        finishFailure(task.id, ERROR_DEVICE_STATUS, "wifi disconnected during OTA")
                    }
                })
            }

            override fun onException(code: String, message: String) {
                finishWifiConnectionFailure(task.id, "open OTA hotspot failed: $code $message")
            }
        })
    }

    /**
     * `point` is null for BLE runs and the joined hotspot for Wi-Fi runs. The phase becomes
     * `TRANSFERRING` only after the device check passes, so stop and failure paths know to call
     * `stopOta`.
     */
    private fun startNativeTransfer(
        task: ActiveTask,
        file: File,
        point: DingerOtaWifiAccessPoint?
    ) {
        val device = deviceProvider()
        if (device?.connected != true || !DingerIds.matches(task.request.deviceId, device.deviceId)
        ) {
            finishFailure(task.id, ERROR_DEVICE_STATUS, "device disconnected before native OTA")
            return
        }
        if (!updatePhase(task.id, OtaPhase.TRANSFERRING)) {
            return
        }
        device.startOta(file, task.request.version, point, object : OtaListener {
            override fun onProgress(progress: Int, total: Int) {
                // Progress is clamped to 0..100 as a percentage. At 50%, the download stage gets
                // 0.5 × 0.7 / 0.9 + 0.2222 ≈ 0.611 and overall gets 0.30 + 0.35 = 0.65; at 100%
                // both reach 1.0.
                val transferRatio = progress.coerceIn(0, 100) / 100f
                publishProgress(
                    task.id,
                    STAGE_DOWNLOAD_PROGRESS,
                    KEY_DOWNLOAD_PROGRESS,
                    transferRatio * OVERALL_TRANSFER_WEIGHT / 0.9f + 0.22222224f
                )
                publishProgress(
                    task.id,
                    STAGE_OVERALL_PROGRESS,
                    KEY_OVERALL_PROGRESS,
                    OVERALL_DOWNLOAD_END + transferRatio * OVERALL_TRANSFER_WEIGHT
                )
            }

            // After the transfer, the Wi-Fi link is no longer needed and is released. The code
            // then waits up to five minutes for the device to come back, and asks for a reconnect
            // right away.
            override fun onSuccess() {
                if (!updatePhase(task.id, OtaPhase.AWAITING_RECONNECT)) {
                    return
                }
                publishProgress(task.id, STAGE_DOWNLOAD_PROGRESS, KEY_DOWNLOAD_PROGRESS, 1f)
                publishValue(task.id, STAGE_INSTALLING, KEY_INSTALLING, INSTALLING_PROCESSING)
                releaseWifiResources(task)
                // Cancelling first keeps at most one timeout pending.
                cancelReconnectTimeout(reconnectTimeoutTask)
                scheduleReconnectTimeout(reconnectTimeoutTask, RECONNECT_TIMEOUT_MS)
                requestReconnect()
            }

            // Device codes "2" and "3" map to 2, "6" maps to 6, and any other code maps to 7.
            override fun onError(code: String, message: String) {
                val mappedCode = when (code) {
                    "2", "3" -> ERROR_DEVICE_STATUS
                    "6" -> ERROR_SYNC_FAILED
                    else -> ERROR_UNKNOWN
                }
                finishFailure(task.id, mappedCode, message)
            }
        })
    }

    /**
     * Unlike `finishFailure`, the result event has no error code and always reports type "wifi".
     * It does not call `stopOta`, since it is only reached before the transfer starts.
     */
    private fun finishWifiConnectionFailure(taskId: Long, message: String) {
        val task = synchronized(lock) {
            activeTask?.takeIf { it.id == taskId }
        } ?: return
        DingerTraceUtils.i(TAG, "[finishWifiConnectionFailure] message=$message")
        publish(taskId, mapOf(KEY_STAGE to STAGE_UPGRADE_RESULT, KEY_UPGRADE_RESULT to false, KEY_TYPE to OTA_TYPE_WIFI))
        clearTask(task.id)
    }

    /**
     * `publish` drops the event if this id is no longer active, and `clearTask` then does nothing.
     */
    private fun finishSuccess(taskId: Long) {
        publish(taskId, mapOf(KEY_STAGE to STAGE_UPGRADE_RESULT, KEY_UPGRADE_RESULT to true))
        clearTask(taskId)
    }

    /**
     * Only the run with this id can be failed, so a second failure for the same run, or one from
     * an older run, is dropped. The result event carries the mapped code and the request type.
     */
    private fun finishFailure(taskId: Long, code: Int, message: String) {
        val task = synchronized(lock) {
            activeTask?.takeIf { it.id == taskId }
        } ?: return
        DingerTraceUtils.i(TAG, "[finishFailure] code=$code message=$message")
        val type = task.request.requestedType
        publish(
            taskId,
            mapOf(
                KEY_STAGE to STAGE_UPGRADE_RESULT,
                KEY_UPGRADE_RESULT to false,
                KEY_ERROR_CODE to code,
                KEY_TYPE to type
            )
        )
        // The phase is read from the copied task; a transfer still in progress is stopped before
        // the slot is cleared.
        if (task.phase == OtaPhase.TRANSFERRING) {
            deviceProvider()
                ?.takeIf { DingerIds.matches(task.request.deviceId, it.deviceId) }
                ?.stopOta()
        }
        clearTask(taskId)
    }

    /**
     * Frees the slot only if it still holds this id. Cleanup then runs outside the lock: Wi-Fi
     * resources, the device reservation, and the timeout.
     */
    private fun clearTask(taskId: Long) {
        val task = synchronized(lock) {
            val current = activeTask
            if (current == null || current.id != taskId) {
                return
            }
            activeTask = null
            snapshot.clear()
            current
        }
        releaseWifiResources(task)
        deviceProvider()
            ?.takeIf { DingerIds.matches(task.request.deviceId, it.deviceId) }
            ?.releaseOta()
        cancelReconnectTimeout(reconnectTimeoutTask)
    }

    /**
     * Fires only if the run is still waiting for the reconnect; a run that finished or was stopped
     * in the meantime is left alone.
     */
    private fun onReconnectTimeout() {
        val taskId = synchronized(lock) {
            activeTask?.takeIf { it.phase == OtaPhase.AWAITING_RECONNECT }?.id
        }
        taskId?.let { finishFailure(it, ERROR_UNKNOWN, "device reconnect timeout") }
    }

    /**
     * The flag is tested and cleared under the lock, so when stop, finish and transfer-success all
     * run, only the first one disconnects Wi-Fi and closes the hotspot.
     */
    private fun releaseWifiResources(task: ActiveTask) {
        val shouldRelease = synchronized(lock) {
            if (task.wifiResourcesActive) {
                task.wifiResourcesActive = false
                true
            } else {
                false
            }
        }
        if (shouldRelease) {
            wifiConnector.disconnect()
            deviceProvider()
                ?.takeIf { DingerIds.matches(task.request.deviceId, it.deviceId) }
                ?.closeOtaWifiAccessPoint()
        }
    }

    /**
     * Characters outside letters, digits, dot, underscore and hyphen become "_". For example,
     * device "AB:12" with version "1.2 beta" gives "AB_12_1.2_beta.zip".
     */
    private fun firmwareFileName(request: DingerOtaRequest): String {
        val safeDeviceId = request.deviceId.replace(UNSAFE_FILE_NAME_CHARS, "_")
        val safeVersion = request.version.replace(UNSAFE_FILE_NAME_CHARS, "_")
        return "${safeDeviceId}_$safeVersion.zip"
    }

    /**
     * Returns false once the run has been cleared or replaced, which callers use to stop the
     * chain.
     */
    private fun updatePhase(taskId: Long, phase: OtaPhase): Boolean {
        synchronized(lock) {
            val current = activeTask?.takeIf { it.id == taskId } ?: return false
            current.phase = phase
            return true
        }
    }

    private fun isActive(taskId: Long): Boolean {
        synchronized(lock) {
            return activeTask?.id == taskId
        }
    }

    /**
     * Values are clamped to 0..1, so a computed 1.0000001 is sent as 1.0.
     */
    private fun publishProgress(taskId: Long, stage: String, key: String, value: Float) {
        publish(
            taskId,
            mapOf(
                KEY_STAGE to stage,
                key to value.coerceIn(0f, 1f)
            )
        )
    }

    private fun publishValue(taskId: Long, stage: String, key: String, value: String) {
        publish(taskId, mapOf(KEY_STAGE to stage, key to value))
    }

    /**
     * Events for a run that is no longer current are dropped and stay out of the snapshot.
     * Listeners get a copy of the values and are called outside the lock, so a listener may call
     * back into this class.
     */
    private fun publish(taskId: Long, values: Map<String, Any>) {
        val event: DingerOtaEvent
        synchronized(lock) {
            if (activeTask?.id != taskId) {
                return
            }
            snapshot.putAll(values)
            event = DingerOtaEvent(LinkedHashMap(values))
        }
        // `CopyOnWriteArrayList` iterates over a fixed copy, so listeners added or removed during
        // delivery don't affect this loop.
        for (listener in listeners) {
            listener.onOtaStateChanged(event)
        }
    }

    private companion object {
        const val TAG = "DingerOtaCoordinator"
        const val ERROR_CREATE_SERVER_TASK = 1
        const val ERROR_DEVICE_STATUS = 2
        const val ERROR_BATTERY_LOW = 3
        const val ERROR_DEVICE_BUSY = 4
        const val ERROR_DOWNLOAD_FAILED = 5
        const val ERROR_SYNC_FAILED = 6
        const val ERROR_UNKNOWN = 7
        const val ERROR_PARAMS = "2"
        val UNSAFE_FILE_NAME_CHARS = Regex("[^A-Za-z0-9._-]")
        const val DEVICE_STATUS_IDLE = "idle"
        const val OTA_TYPE_BLE = "ble"
        const val OTA_TYPE_WIFI = "wifi"
        const val INSTALLING_PROCESSING = "processing"
        const val INSTALLING_DONE = "done"
        const val INSTALLING_REBOOT = "reboot"
        const val KEY_STAGE = "stage"
        const val STAGE_PREREQUISITE = "ota_prerequisite_check"
        const val STAGE_DOWNLOAD_PROGRESS = "download_ota_file_progress"
        const val STAGE_INSTALLING = "installing_device_update"
        const val STAGE_OVERALL_PROGRESS = "ota_overall_progress"
        const val STAGE_UPGRADE_RESULT = "ota_upgrade_result"
        const val KEY_PREREQUISITE = "ota_prerequisite_check"
        const val KEY_DOWNLOAD_PROGRESS = "download_ota_file_progress"
        const val KEY_INSTALLING = "installing_device_update"
        const val KEY_OVERALL_PROGRESS = "ota_overall_progress"
        const val KEY_UPGRADE_RESULT = "ota_upgrade_result"
        const val KEY_ERROR_CODE = "error_code"
        const val KEY_TYPE = "type"

        /**
         * The overall bar is split as follows: connect 0.05, status check 0.10, download
         * 0.10–0.30, and device transfer 0.30–1.0.
         */
        const val OVERALL_IDLE_PASS = 0.10f
        const val OVERALL_CONNECT_PASS = 0.05f
        const val PREREQUISITE_CONNECT_PASS = 0.50f
        const val OVERALL_DOWNLOAD_START = 0.10f
        const val OVERALL_DOWNLOAD_WEIGHT = 0.20f
        const val OVERALL_TRANSFER_START = 0.30f
        const val OVERALL_DOWNLOAD_END = 0.30f
        const val OVERALL_TRANSFER_WEIGHT = 0.70f
        /**
         * 5 × 60 × 1000 = 300000 ms, or five minutes, for the device to come back after a
         * transfer.
         */
        const val RECONNECT_TIMEOUT_MS = 5L * 60L * 1_000L
    }
}
